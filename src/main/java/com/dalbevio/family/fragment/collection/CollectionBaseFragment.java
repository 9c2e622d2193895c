/*
 * Base for the pages inside the collection screen: each page holds its owning CollectionFragment,
 * set through the setter, and must implement show().
 */
package com.dalbevio.family.fragment.collection;

import android.support.v4.app.Fragment;

import com.dalbevio.family.fragment.CollectionFragment;

public abstract class CollectionBaseFragment extends Fragment{
	
	protected CollectionFragment	collFragment = null;
	
	public CollectionFragment getCollFragment() {
		return collFragment;
	}
	
	public void setCollFragment(CollectionFragment collFragment) {
		this.collFragment = collFragment;
	}
	
	public abstract void show();
	
}
