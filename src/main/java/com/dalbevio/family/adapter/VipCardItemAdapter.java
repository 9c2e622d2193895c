/*
 * Binds a list of merchant and member-card pairs into card rows whose look depends on the card's
 * status code, and makes each row's card image open VipCardAuditSuccess with that card's details
 * as Intent extras. getView calls createView, which inflates a fresh row and stores its child
 * views in a ViewHolder tag, then bindView, which reads that tag back and fills the row by status.
 * The list is held by reference and can be swapped with setData. Click handlers look the entry up
 * again by position when tapped, so they read whatever list is current at that moment.
 */
package com.dalbevio.family.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.main.VipCardAuditSuccess;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndMemberCard;

import java.util.ArrayList;

public class VipCardItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	/**
	 * Serves as the Context for inflation and Intents, and for status 2 it is cast to
	 * HasJSONRequestActivity to load images, so it must be of that type whenever such cards are
	 * shown.
	 */
	Activity mActivity;
	/**
	 * Held by reference, not copied; null is allowed and counts as zero rows.
	 */
	ArrayList<MerchantAndMemberCard> mMerchantAndMemberCards;

	public VipCardItemAdapter(Activity ac,
			ArrayList<MerchantAndMemberCard> merchantAndMemberCards) {
		this.mActivity = ac;
		this.mMerchantAndMemberCards = merchantAndMemberCards;
		mInflater = LayoutInflater.from(ac);
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows instead of failing.
		return mMerchantAndMemberCards == null ? 0 : mMerchantAndMemberCards
				.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as a boxed Integer, not the list entry; getItemId likewise
		// returns 0 for every row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public ArrayList<MerchantAndMemberCard> getData() {
		return mMerchantAndMemberCards;
	}

	/**
	 * Replaces the list reference and asks the attached view to redraw with the new entries.
	 */
	public void setData(ArrayList<MerchantAndMemberCard> data) {
		mMerchantAndMemberCards = data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row; because of that, each status
		// branch only needs to set the views it changes, and the rest keep their layout defaults.
		View view = createView(position);
		bindView(view, position);
		return view;
	}

	/**
	 * The returned view carries its ViewHolder as its tag, which bindView depends on.
	 */
	private View createView(int position) {
		ViewHolder viewHolder = new ViewHolder();
		View convertView = mInflater.inflate(R.layout.vipcard_item_new, null);
		viewHolder.card_bg = (ImageView) convertView
				.findViewById(R.id.card_bg);
		viewHolder.noaudit_layout = (LinearLayout) convertView
				.findViewById(R.id.noaudit_layout);
		viewHolder.merchantName = (TextView) convertView
				.findViewById(R.id.merchant_name);
		viewHolder.authority = (TextView) convertView
				.findViewById(R.id.authority);
		viewHolder.cardName = (TextView) convertView
				.findViewById(R.id.card_name);
		viewHolder.delayicon = (ImageView) convertView
				.findViewById(R.id.delay_icon);
		viewHolder.noaudit_tag = (Button) convertView
				.findViewById(R.id.noaudit_tag);
		viewHolder.noaudit_tag_nopass = (Button) convertView
				.findViewById(R.id.noaudit_tag_nopass);
		viewHolder.bottom_shadow = (LinearLayout) convertView
				.findViewById(R.id.bottom_shadow);
		convertView.setTag(viewHolder);
		return convertView;
	}

	private void bindView(View v, final int position) {
		ViewHolder viewHolder = (ViewHolder) v.getTag();

		// Status codes 0 to 3 each pick a look and a click target; any other value leaves the
		// freshly inflated layout untouched and attaches no click listener.
		switch (mMerchantAndMemberCards.get(position).getCard().getStatus()) {

		// Card without platform membership: the title comes from the card's own name rather than
		// the merchant, so this branch never reads the merchant.
		case 0:
			viewHolder.card_bg.setImageResource(R.drawable.novip_card_bg);
			viewHolder.noaudit_layout.setVisibility(View.VISIBLE);
			viewHolder.noaudit_tag.setVisibility(View.VISIBLE);
			viewHolder.noaudit_tag.setText("非平台会员卡");
			viewHolder.noaudit_tag
					.setBackgroundResource(R.drawable.novip_bg);
			viewHolder.noaudit_tag_nopass.setVisibility(View.GONE);
			viewHolder.merchantName
					.setText(mMerchantAndMemberCards.get(position)
							.getCard().getCardName());
			viewHolder.bottom_shadow.setVisibility(View.INVISIBLE);
			viewHolder.delayicon.setVisibility(View.INVISIBLE);
			// Extras are read from the list at tap time, not at bind time; here applyBindName is
			// the card name.
			viewHolder.card_bg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,
							VipCardAuditSuccess.class);
					intent.putExtra(
							"applyBindId",
							mMerchantAndMemberCards.get(position)
									.getCard().getApplyBindId());
					intent.putExtra(
							"applyBindName",
							mMerchantAndMemberCards.get(position)
									.getCard().getCardName());
					intent.putExtra("status", mMerchantAndMemberCards
							.get(position).getCard().getStatus());
					intent.putExtra(
							"cardlimit",
							mMerchantAndMemberCards.get(position)
									.getCard().getCardLimit());
					intent.putExtra(
							"EXPIRETIME",
							mMerchantAndMemberCards.get(position)
									.getCard().getExpireTime());
					mActivity.startActivity(intent);
				}
			});
			break;
		// Bind request under review: the title uses the merchant's name, while the click handler
		// below adds applyBindName only when a merchant is present.
		case 1:
			viewHolder.card_bg.setImageResource(R.drawable.applying_bg);
			viewHolder.noaudit_layout.setVisibility(View.VISIBLE);
			viewHolder.noaudit_tag.setVisibility(View.VISIBLE);
			viewHolder.noaudit_tag.setText("绑卡申请审核中...");
			viewHolder.noaudit_tag
					.setBackgroundResource(R.drawable.auditing_bg);
			viewHolder.noaudit_tag_nopass.setVisibility(View.GONE);
			viewHolder.merchantName
					.setText(mMerchantAndMemberCards.get(position)
							.getMerchant().getName());
			viewHolder.bottom_shadow.setVisibility(View.INVISIBLE);
			viewHolder.delayicon.setVisibility(View.INVISIBLE);
			viewHolder.card_bg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,
							VipCardAuditSuccess.class);
					intent.putExtra(
							"applyBindId",
							mMerchantAndMemberCards.get(position)
									.getCard().getApplyBindId());
					if (mMerchantAndMemberCards.get(position)
							.getMerchant() != null) {
						intent.putExtra(
								"applyBindName",
								mMerchantAndMemberCards.get(position)
										.getMerchant().getName());
					}
					intent.putExtra("status", mMerchantAndMemberCards
							.get(position).getCard().getStatus());
					intent.putExtra(
							"cardlimit",
							mMerchantAndMemberCards.get(position)
									.getCard().getCardLimit());
					intent.putExtra(
							"EXPIRETIME",
							mMerchantAndMemberCards.get(position)
									.getCard().getExpireTime());
					mActivity.startActivity(intent);
				}
			});
			break;
		// Approved card: the status overlay is hidden, the title joins the merchant and card names
		// (merchant A with card Gold gives "A( Gold )"), and the card image is loaded from the
		// card icon URL through the host activity's getImage, with default_ passed for both
		// drawable arguments and the dimen200_0dp and dimen160_0dp pixel sizes.
		case 2:
			viewHolder.noaudit_layout.setVisibility(View.INVISIBLE);
			viewHolder.bottom_shadow.setVisibility(View.VISIBLE);
			viewHolder.cardName.setText(mMerchantAndMemberCards.get(position)
					.getMerchant().getName()
					+ "( "
					+ mMerchantAndMemberCards.get(position).getCard()
							.getName() + " )");
			viewHolder.authority.setText(mMerchantAndMemberCards
					.get(position).getCard().getCardLimit());
			// The delay icon appears only when the card reports itself as not valid.
			if (!mMerchantAndMemberCards.get(position).getCard()
					.isValid()) {
				viewHolder.delayicon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.delayicon.setVisibility(View.INVISIBLE);
			}
			((HasJSONRequestActivity) mActivity).getImage(
					mMerchantAndMemberCards.get(position).getCard()
							.getCardIconUrl(), viewHolder.card_bg,
					R.drawable.default_, R.drawable.default_, mActivity
							.getResources().getDimensionPixelSize(
									R.dimen.dimen200_0dp), mActivity
							.getResources().getDimensionPixelSize(
									R.dimen.dimen160_0dp));
			viewHolder.card_bg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,
							VipCardAuditSuccess.class);
					intent.putExtra(
							"applyBindId",
							mMerchantAndMemberCards.get(position)
									.getCard().getApplyBindId());
					// ISVALID carries the negation of isValid, so it is true for a card that is
					// not valid, matching the cases where the delay icon shows.
					intent.putExtra("ISVALID",
							!mMerchantAndMemberCards.get(position)
									.getCard().isValid());
					if (mMerchantAndMemberCards.get(position)
							.getMerchant() != null) {
						intent.putExtra(
								"applyBindName",
								mMerchantAndMemberCards.get(position)
										.getMerchant().getName());
					}
					intent.putExtra("status", mMerchantAndMemberCards
							.get(position).getCard().getStatus());
					intent.putExtra(
							"cardlimit",
							mMerchantAndMemberCards.get(position)
									.getCard().getCardLimit());
					intent.putExtra(
							"EXPIRETIME",
							mMerchantAndMemberCards.get(position)
									.getCard().getExpireTime());
					mActivity.startActivity(intent);
				}
			});

			break;
		// Bind request rejected: the neutral tag is swapped for the not-passed button, and
		// bottom_shadow keeps its layout default because the row is always newly inflated.
		case 3:
			viewHolder.card_bg.setImageResource(R.drawable.applying_bg);
			viewHolder.noaudit_layout.setVisibility(View.VISIBLE);
			viewHolder.noaudit_tag.setVisibility(View.GONE);
			viewHolder.noaudit_tag_nopass.setVisibility(View.VISIBLE);
			viewHolder.merchantName
					.setText(mMerchantAndMemberCards.get(position)
							.getMerchant().getName());
			viewHolder.delayicon.setVisibility(View.INVISIBLE);
			viewHolder.card_bg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,
							VipCardAuditSuccess.class);
					intent.putExtra(
							"applyBindId",
							mMerchantAndMemberCards.get(position)
									.getCard().getApplyBindId());
					if (mMerchantAndMemberCards.get(position)
							.getMerchant() != null) {
						intent.putExtra(
								"applyBindName",
								mMerchantAndMemberCards.get(position)
										.getMerchant().getName());
					}
					intent.putExtra("status", mMerchantAndMemberCards
							.get(position).getCard().getStatus());
					intent.putExtra(
							"cardlimit",
							mMerchantAndMemberCards.get(position)
									.getCard().getCardLimit());
					intent.putExtra(
							"EXPIRETIME",
							mMerchantAndMemberCards.get(position)
									.getCard().getExpireTime());
					mActivity.startActivity(intent);
				}
			});

			break;

		// Unknown status: the row keeps its layout defaults and has no click action.
		default:
			break;
		}
	}

	/**
	 * Holds the row's child views, filled once in createView and read back from the row's tag in
	 * bindView.
	 */
	public class ViewHolder {
		public ImageView card_bg, delayicon;
		public LinearLayout noaudit_layout, bottom_shadow;
		public TextView merchantName, authority, cardName;
		public Button noaudit_tag, noaudit_tag_nopass;
	}
}
