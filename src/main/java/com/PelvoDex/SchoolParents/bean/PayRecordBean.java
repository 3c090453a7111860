/*
 * Holds an account balance and a list of payment records: the single ContentEntity pairs
 * accountMoney with paymentData, one PaymentDataEntity per record. Each record carries an int id,
 * a type with its display name, an amount as a double and an insert time as a long.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

/**
 * Reply of /studentInfo/queryStudentInfo with type 1: balance and payment records.
 * content is a single object.
 */
public class PayRecordBean {
	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public static class ContentEntity {
		private double accountMoney;
		private List<PaymentDataEntity> paymentData;

		public double getAccountMoney() {
			return accountMoney;
		}

		public void setAccountMoney(double accountMoney) {
			this.accountMoney = accountMoney;
		}

		public List<PaymentDataEntity> getPaymentData() {
			return paymentData;
		}

		public void setPaymentData(List<PaymentDataEntity> paymentData) {
			this.paymentData = paymentData;
		}

		public static class PaymentDataEntity {
			private int expenseRecordId;
			/**
			 * expenseType and expenseTypeName are both kept as received text; nothing here maps
			 * one to the other.
			 */
			private String expenseType;
			private String expenseTypeName;
			private double payMoney;
			/**
			 * Epoch milliseconds.
			 */
			private long insertTime;

			public int getExpenseRecordId() {
				return expenseRecordId;
			}

			public void setExpenseRecordId(int expenseRecordId) {
				this.expenseRecordId = expenseRecordId;
			}

			public String getExpenseType() {
				return expenseType;
			}

			public void setExpenseType(String expenseType) {
				this.expenseType = expenseType;
			}

			public String getExpenseTypeName() {
				return expenseTypeName;
			}

			public void setExpenseTypeName(String expenseTypeName) {
				this.expenseTypeName = expenseTypeName;
			}

			public double getPayMoney() {
				return payMoney;
			}

			public void setPayMoney(double payMoney) {
				this.payMoney = payMoney;
			}

			/**
			 * Returns the raw long, so it needs formatting before display; for example 86400000 is
			 * one day after the epoch.
			 */
			public long getInsertTime() {
				return insertTime;
			}

			public void setInsertTime(long insertTime) {
				this.insertTime = insertTime;
			}
		}
	}
}
