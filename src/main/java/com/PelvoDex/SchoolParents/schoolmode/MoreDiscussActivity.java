/*
 * Lists the comments passed in the launching intent, in one of two shapes chosen by the intent
 * action. initView reads the serializable "morediscuss" list and sets an adapter whose getter
 * calls match that shape: "ShareFragment" reads the student name and content, and
 * "SchoolTeacherMess" reads the person name and comment text. Any other action, or none at all,
 * leaves the list without an adapter. initData sets up the title bar, whose back button finishes
 * only this screen.
 */
package com.PelvoDex.SchoolParents.schoolmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.base.FamilyBaseActivity;
import com.PelvoDex.SchoolParents.bean.FamilySchoolShareBean;
import com.PelvoDex.SchoolParents.bean.TeachingActivitiiesBean;

import java.util.List;

public class MoreDiscussActivity extends FamilyBaseActivity implements
		View.OnClickListener {

	private ListView more_discuss;
	private ImageButton title_img_left;
	private TextView titleText;

	@Override
	public int getLayoutID() {
		return R.layout.more_discuss;
	}

	@Override
	public void initData() {
		
		title_img_left = (ImageButton) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.back);
		title_img_left.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("评论详情");
	}

	@Override
	public void initView() {

		more_discuss = (ListView) findViewById(R.id.more_discuss);
		final Intent intent = getIntent();
		String action = intent.getAction();
		// Without an action, neither branch runs and the list stays empty.
		if(action != null){
			if("ShareFragment".equals(action)){
				// The cast is unchecked, so for this action the extra must hold
				// FamilySchoolShareBean.CommentEntity items. The list is final so that the
				// anonymous adapter can read it.
				final List<FamilySchoolShareBean.CommentEntity> commentsEntityList = (List<FamilySchoolShareBean.CommentEntity>) getIntent()
						.getSerializableExtra("morediscuss");
				more_discuss.setAdapter(new BaseAdapter() {
					// A single holder field is shared across calls; it is reassigned at the start
					// of each getView, so it only ever refers to the row being bound.
					MoreDiscussHolder discussContentItemHolder;

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						if(convertView == null){
							discussContentItemHolder = new MoreDiscussHolder();
							convertView = View.inflate(MoreDiscussActivity.this, R.layout.discuss_content_item, null);
							discussContentItemHolder.student_name = (TextView) convertView
									.findViewById(R.id.student_name);
							discussContentItemHolder.dict_name = (TextView) convertView
									.findViewById(R.id.dict_name);
							discussContentItemHolder.content = (TextView) convertView
									.findViewById(R.id.content);
							convertView.setTag(discussContentItemHolder);
						}else{
							discussContentItemHolder = (MoreDiscussHolder) convertView
									.getTag();
						}
						discussContentItemHolder.student_name.setText(commentsEntityList
								.get(position).getStudentName());
						// The getDictName value gets a trailing colon so that it reads as a label
						// before the comment text; a value X becomes "X:".
						discussContentItemHolder.dict_name.setText(commentsEntityList
								.get(position).getDictName() + ":");
						discussContentItemHolder.content.setText(commentsEntityList
								.get(position).getContent());
						return convertView;
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public Object getItem(int position) {
						return commentsEntityList.get(position);
					}

					@Override
					public int getCount() {
						// The row count is the size of the list passed in, which stays fixed once
						// the adapter is set.
						return commentsEntityList.size();
					}

				});
			}else if("SchoolTeacherMess".equals(action)){
				 // Uses the same layout and holder as the branch above, but the
				 // TeachingActivitiiesBean entries supply getPersonName and getCommentsText.
				 final List<TeachingActivitiiesBean.CommentEntity> commentsEntityList = (List<TeachingActivitiiesBean.CommentEntity>) getIntent().getSerializableExtra("morediscuss");
				 more_discuss.setAdapter(new BaseAdapter() {
					MoreDiscussHolder discussContentItemHolder;

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						if(convertView == null){
							discussContentItemHolder = new MoreDiscussHolder();
							convertView = View.inflate(MoreDiscussActivity.this, R.layout.discuss_content_item, null);
							discussContentItemHolder.student_name = (TextView) convertView
									.findViewById(R.id.student_name);
							discussContentItemHolder.dict_name = (TextView) convertView
									.findViewById(R.id.dict_name);
							discussContentItemHolder.content = (TextView) convertView
									.findViewById(R.id.content);
							convertView.setTag(discussContentItemHolder);
						}else{
							discussContentItemHolder = (MoreDiscussHolder) convertView
									.getTag();
						}
						discussContentItemHolder.student_name.setText(commentsEntityList
								.get(position).getPersonName());
						discussContentItemHolder.dict_name.setText(commentsEntityList
								.get(position).getDictName() + ":");
						discussContentItemHolder.content.setText(commentsEntityList
								.get(position).getCommentsText());
						return convertView;
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public Object getItem(int position) {
						return commentsEntityList.get(position);
					}

					@Override
					public int getCount() {
						return commentsEntityList.size();
					}

				});
			}
		 
		}
		
	}

	/**
	 * Caches the three text views of discuss_content_item for both adapters.
	 */
	class MoreDiscussHolder {
		TextView student_name;
		TextView dict_name;
		TextView content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_img_left:
			// Closes only this screen and leaves the other activities open.
			finish();
			break;
		default:
			break;
		}
	}
}
