package com.PelvoDex.SchoolParents.ui.pullrefresh;

/**
 * 下拉和上啦状态
 */
public interface ILoadingLayout {

	/**
	 * 图片状态
	 * 
	 */
	static public enum State {
		/**
		 * Initial state
		 */
		NONE,

		/**
		 * When the UI is in a state which means that user is not interacting
		 * with the Pull-to-Refresh function.
		 */
		RESET,

		/**
		 * When the UI is in a state which means that the user is in the process
		 * of 'Pulling'
		 */
		PULL_TO_REFRESH,

		/**
		 * When the UI is in a state which means that the user has pulled enough
		 * to release.
		 */
		RELEASE_TO_REFRESH,

		/**
		 * When the UI is currently refreshing, caused by a pull gesture.
		 */
		REFRESHING,

		/**
		 * When the UI is currently refreshing, caused by a pull gesture.
		 * 
		 * @deprecated
		 */
		@Deprecated
		LOADING,

		/**
		 * When there's no more content to load
		 */
		NO_MORE_DATA;
	}

	/**
	 * 得到控制状态
	 */
	public State getState();

	/**
	 * Implementations may receive any State, including NONE and the deprecated LOADING, so every
	 * value needs handling.
	 */
	public void setState(State state);

	/**
	 * 拉动进度
	 */
	public void onPull(float scale);


	/**
	 * 内容尺寸
	 */
	public  int getContentSize();


}
