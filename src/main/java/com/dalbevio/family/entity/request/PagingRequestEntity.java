package com.dalbevio.family.entity.request;

/**
 * Paging Request Entity
 */
public abstract class PagingRequestEntity extends BaseRequestEntity {

	/**
	 * Fluent setter. The cast to T is unchecked, so assigning the result to a different subclass
	 * fails with ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	public <T extends PagingRequestEntity> T startIndex(int startIdx) {
		this.setStartIndex(startIdx);
		return (T) this;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends PagingRequestEntity> T pageSize(int pageSize) {
		this.setPageSize(pageSize);
		return (T) this;
	}

	/**
	 * @return the startIndex
	 */
	public abstract int getStartIndex();

	/**
	 * @param startIndex the startIndex to set
	 */
	public abstract void setStartIndex(int startIndex);

	/**
	 * @return the pageSize
	 */
	public abstract int getPageSize();

	/**
	 * @param pageSize the pageSize to set
	 */
	public abstract void setPageSize(int pageSize);
	
}
