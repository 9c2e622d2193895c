/*
 * Shows a small choice screen that is started for a result and reports the choice through its
 * result code. The code is 100 when the user asks to locate again, and 101 when the user taps
 * cancel or presses back. StoreMapActivity restarts location on 100 and ignores any other code.
 */
package com.dalbevio.family.activity.map;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.view.TitleView;

public class RelocateActivity extends BaseActivity{
	
	private Button reLocateButton;
	private Button customizeButton;
	private Button cancelButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_choose);
		
		reLocateButton=(Button)findViewById(R.id.re_locate);
		customizeButton=(Button)findViewById(R.id.customize_address);
		cancelButton=(Button)findViewById(R.id.cancel);
		
		reLocateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 100 is the one code StoreMapActivity's onActivityResult acts on, and no data
				// intent is sent with it.
				setResult(100, null);
				RelocateActivity.this.finish();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(101, null);
				RelocateActivity.this.finish();
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		// Back returns the same 101 as the cancel button, so the caller cannot tell the two apart.
		setResult(101, null);
		this.finish();
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.location_choose;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		
	}

	@Override
	protected void handleClicked(View view) {
		
	}
}
