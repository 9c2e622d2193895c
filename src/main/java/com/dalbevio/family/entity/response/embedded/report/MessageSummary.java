/*
 * Wraps a single new-message count, annotated with its JSONField key, as a parcelable response
 * entity whose creator is reachable as CREATE and CREATOR.
 */
package com.dalbevio.family.entity.response.embedded.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class MessageSummary extends ParcelableResponseEntity {
	
	/**
	 * Reads 0 when unset, and the setter stores any int without checks.
	 */
	@JSONField(key = "newMessageCount")
	private int newMessageCount;

	public int getNewMessageCount() {
		return newMessageCount;
	}

	public void setNewMessageCount(int newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	public static final Parcelable.Creator<MessageSummary> CREATE = new Parcelable.Creator<MessageSummary>() {
        @Override
        public MessageSummary[] newArray(int size) {
            return new MessageSummary[size];
        }

        @Override
        public MessageSummary createFromParcel(Parcel source) {
        	MessageSummary messageSummary = new MessageSummary();
        	messageSummary.readFromParcel(source);
            return messageSummary;
        }
    };

	/**
	 * Refers to the same object as CREATE. It must follow CREATE because static fields are
	 * initialised in order, and Android unparcels through this name.
	 */
	public static final Parcelable.Creator<MessageSummary> CREATOR = CREATE;
}
