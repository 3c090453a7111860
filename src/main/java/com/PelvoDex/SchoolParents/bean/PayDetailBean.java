/*
 * Models one payment's detail in three levels: the single ContentBean holds the list of charged
 * items (item) and one DetailBean with the totals, bill number, handlers and a payList that splits
 * the payment by payType. Money amounts are doubles, so a sum of several amounts can carry binary
 * rounding and needs formatting before display. Nothing here checks that item amounts, payList
 * amounts and the totals agree; each value is stored as received.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /studentInfo/queryStudentInfo with type 2: one payment in detail.
 * content is a single object.
 */
public class PayDetailBean {
	private ContentBean content;

	public ContentBean getContent() {
		return content;
	}

	public void setContent(ContentBean content) {
		this.content = content;
	}

	public static class ContentBean {
		/**
		 * One entry per charged item, each a name with its yingShouMoney amount.
		 */
		private List<ItemBean> item;
		private DetailBean detail;

		public List<ItemBean> getItem() {
			return item;
		}

		public void setItem(List<ItemBean> item) {
			this.item = item;
		}

		public DetailBean getDetail() {
			return detail;
		}

		public void setDetail(DetailBean detail) {
			this.detail = detail;
		}

		public static class ItemBean {
			private String name;
			private double yingShouMoney;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public double getYingShouMoney() {
				return yingShouMoney;
			}

			public void setYingShouMoney(double yingShouMoney) {
				this.yingShouMoney = yingShouMoney;
			}
		}

		public static class DetailBean {
			/**
			 * This payMoney is the detail's total; PayListBean has its own payMoney per payType,
			 * so two fields of the same name sit at different levels.
			 */
			private double payMoney;
			private double shiShouMoney;
			/**
			 * 0 when nothing is owed.
			 */
			private double arrears;
			private String billNum;
			private String handlers;
			/**
			 * Splits the payment by payType; stays null when the reply carries no list.
			 */
			private List<PayListBean> payList;

			public double getPayMoney() {
				return payMoney;
			}

			public void setPayMoney(double payMoney) {
				this.payMoney = payMoney;
			}

			public double getShiShouMoney() {
				return shiShouMoney;
			}

			public void setShiShouMoney(double shiShouMoney) {
				this.shiShouMoney = shiShouMoney;
			}

			public double getArrears() {
				return arrears;
			}

			public void setArrears(double arrears) {
				this.arrears = arrears;
			}

			public String getBillNum() {
				return billNum;
			}

			public void setBillNum(String billNum) {
				this.billNum = billNum;
			}

			public String getHandlers() {
				return handlers;
			}

			public void setHandlers(String handlers) {
				this.handlers = handlers;
			}

			public List<PayListBean> getPayList() {
				return payList;
			}

			public void setPayList(List<PayListBean> payList) {
				this.payList = payList;
			}

			public static class PayListBean {
				private String payType;
				private double payMoney;

				public String getPayType() {
					return payType;
				}

				public void setPayType(String payType) {
					this.payType = payType;
				}

				public double getPayMoney() {
					return payMoney;
				}

				public void setPayMoney(double payMoney) {
					this.payMoney = payMoney;
				}
			}
		}
	}
}
