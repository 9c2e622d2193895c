/*
 * Exercises a signed-in user's profile screen end to end through the AppDriver rule. The setup
 * signs in and opens the profile from the fifth tab. The tests then edit fields on child screens
 * and check the texts shown after returning: the ID number, name and gender; a phone change that
 * verifies the old number and then the new one; and a head photo taken through the camera path.
 * The camera path runs through a media store provider registered inside the test.
 */
package com.dalbevio.family.activity.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.activity.setting.SelectOrCaptureHeadPhotoActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** A signed-in user's profile, opened from the Mine tab: name, gender, ID number and phone number. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Runs before each test and leaves the profile screen on top. The settle after the tab tap
	 * gives the Mine tab time to lay out its entry before that entry is tapped.
	 */
	@Before
	public void openProfile() throws Exception {
		app.signIn();
		app.tap(R.id.main_fifth_tab_view);
		app.settle(500);
		app.tap(R.id.mine_company_user_data_info);
		app.follow(5000);
		app.settle(1000);
	}

	@Test
	public void theNameAndGenderChangedShowOnTheProfileAndTheMineTab() throws Exception {
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张达", "13800138000", "xiaoda@example.com")));
		// The ID number is set first, so the final check can find it shown with its label prefix,
		// as "身份证 310101199001011234".
		app.tap(R.id.edit_person_info_credentials_view);
		app.follow(5000);
		app.type(R.id.update_credentials_num, "310101199001011234");
		app.tap(R.id.update_user_element_commit_btn);
		app.awaitReturn(5000);
		app.settle(1000);
		app.tap(R.id.edit_person_info_name_view);
		assertTrue(app.follow(5000) instanceof UpdateUserElementActivity);
		app.type(R.id.update_name_or_email_new_edit, "张大达");
		app.tap(R.id.update_user_element_commit_btn);
		assertTrue(app.awaitReturn(5000) instanceof EditPersonInfoActivity);
		app.settle(1000);
		app.tap(R.id.edit_person_info_gender_view);
		app.follow(5000);
		app.tap(R.id.sex_women_select);
		app.tap(R.id.update_user_element_commit_btn);
		app.awaitReturn(5000);
		app.settle(1000);
		texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张大达", "女", "身份证 310101199001011234")));

		// Going back from the profile must show the new name on the Mine tab too, not only on the
		// profile screen.
		assertTrue(app.back() instanceof DalbevioMainActivity);
		app.settle(1000);
		assertTrue(app.texts().contains("张大达"));
	}

	@Test
	public void thePhoneNumberChangesOnceTheOldAndTheNewNumberAreVerified() throws Exception {
		// The phone view opens the register screen in a mode that first verifies the current
		// number with the code the server recorded for it. Passing that check opens a second
		// register screen, where the new number goes in.
		app.tap(R.id.edit_person_info_phone_view);
		assertTrue(app.follow(5000) instanceof UserRegisterOrForgetPasswordActivity);
		app.tap(R.id.user_register_get_code);
		app.settle(1500);
		app.type(R.id.verify_code_edittext, app.server().verifyCode("13800138000"));
		app.tap(R.id.user_register_button);
		assertTrue(app.follow(5000) instanceof UserRegisterOrForgetPasswordActivity);
		app.type(R.id.account_edittext, "13700137000");
		app.tap(R.id.user_register_get_code);
		app.settle(1500);
		// a number that has an account already can't be taken
		assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("200201:用户已存在"));
		app.type(R.id.account_edittext, "13600136000");
		app.settle(2500);
		app.tap(R.id.user_register_get_code);
		app.settle(1500);
		app.type(R.id.verify_code_edittext, app.server().verifyCode("13600136000"));
		app.tap(R.id.user_register_button);
		// Two register screens were stacked, one for the old number and one for the new, so two
		// returns are needed to get back to the profile.
		app.awaitReturn(5000);
		assertTrue(app.awaitReturn(5000) instanceof EditPersonInfoActivity);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().contains("13600136000"));
	}

	/** The phone's media store, as far as a camera intent uses it: it takes a picture file in by its address. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Puts a file Uri for the given path under EXTRA_STREAM, so a caller asking the media
		 * store to take in a picture path gets back an address it can hand to the camera. The
		 * other overrides answer null or zero rows, which makes the store look empty to anything
		 * else.
		 */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Storage is marked as mounted, and the provider is registered under MediaStore's authority,
	 * so the photo screen's lookups of that authority land on MediaStoreProvider.
	 */
	@Test
	public void aPictureTakenWithTheCameraIsUploadedAsTheHeadPhoto() throws Exception {
		// a phone's storage is there to take the picture into, and its media store to hand the file to the camera
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		app.tap(R.id.edit_person_info_photo_view);
		assertTrue(app.follow(5000) instanceof SelectOrCaptureHeadPhotoActivity);
		app.takePhoto();
		// The photo view's tag holds the stored address of the uploaded picture, which must end in
		// "/images/upload1.png".
		String photo = String.valueOf(app.current().findViewById(R.id.edit_person_info_photo).getTag());
		assertTrue(photo, photo.endsWith("/images/upload1.png"));
	}
}
