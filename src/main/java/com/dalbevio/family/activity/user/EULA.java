/*
 * Shows the registration agreement. It reads the raw eula resource as UTF-8 bytes, renders them as
 * HTML in the text view, and sets up a title bar whose left button closes the screen.
 */
package com.dalbevio.family.activity.user;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.view.TitleView;

import java.io.IOException;
import java.io.InputStream;

public class EULA extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.eula);
		TextView eulaTextView=(TextView)findViewById(R.id.eula_text);
		try 
		{
			final InputStream is=getResources().openRawResource(R.raw.eula);
	        // The buffer is sized from available() and filled by a single read call.
	        final int sizeOfInputStream=is.available();
	        final byte[] buffer=new byte[sizeOfInputStream];
	        is.read(buffer);
	        final String text=new String(buffer,"utf-8");
	        // fromHtml turns the markup in the resource into styled spans for the TextView.
	        final Spanned styledText=Html.fromHtml(text);
            eulaTextView.setText(styledText);
		}
		catch (IOException exception)
		{
			// If reading fails, the text view keeps whatever text the layout gives it.
			exception.printStackTrace();
		}
	}
	
	@Override
	protected int getRootLayoutId() {
		return R.id.eula_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		// The right title button is hidden, so back is the only title action.
		title.setRButtonVisibility(View.GONE);
		title.setTitleName("注册协议");
		
		title.setLButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//Return to the previous activity.
				EULA.this.finish();
			}
		});
	}


	@Override
	protected void handleClicked(View view) {
		
	}
}
