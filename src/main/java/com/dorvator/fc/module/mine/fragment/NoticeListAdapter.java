/*
 * Binds NoticeFragment's notices list to a ListView of swipeable rows. Each getView call reuses or
 * inflates the row layout, resets its SwipeView and registers the fragment as the swipe listener,
 * then attaches new click listeners that hold this adapter and the row position. The action link
 * depends on the notice type: type 2 gets orange pay styling and PayClickListener, and type 1 gets
 * blue recharge styling and RechargeClickListener. The list is read straight from the fragment, so
 * a change to it shows only after notifyDataSetChanged.
 */
package com.dorvator.fc.module.mine.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.view.ViewHolder;
import com.dorvator.fc.module.mine.view.SwipeView;

public class NoticeListAdapter extends BaseAdapter {

    final NoticeFragment fragment;

    public NoticeListAdapter(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.notices.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so an item's id changes when an earlier notice is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(fragment.getActivity(), R.layout.item, null);
        }
        SwipeView swipeView = ViewHolder.get(convertView, R.id.swipeView);
        swipeView.setOnSwipeStatusChangeListener(fragment);
        // A recycled convertView still holds the swipe view from its previous item, so reset is
        // called before the row is bound again.
        swipeView.reset();
        TextView textDel = ViewHolder.get(convertView, R.id.delete);
        LinearLayout cardDel = ViewHolder.get(convertView, R.id.delete_ll);
        // Listeners are created anew on every bind, so the position they hold matches the item
        // this recycled view now shows.
        cardDel.setOnClickListener(new DeleteClickListener(this, position));
        LinearLayout contentLayout = ViewHolder.get(convertView, R.id.content_ll);
        contentLayout.setOnClickListener(new ContentClickListener(this));

        TextView noticeDate = ViewHolder.get(convertView, R.id.notice_date_tv);
        TextView noticeContent = ViewHolder.get(convertView, R.id.notice_content_tv);
        TextView fukuanOrChongzhiTv = ViewHolder.get(convertView, R.id.fukuan_or_chongzhi_tv);
        noticeDate.setText(fragment.notices.get(position).getStrDate());

        // A type other than 1 or 2 sets neither the content nor the link. A recycled view then
        // keeps the text, color, divider and listener of the item it showed before.
        if (fragment.notices.get(position).getType() == 2) {
            noticeContent.setText(fragment.notices.get(position).getContent());
            fukuanOrChongzhiTv.setText("查看并付款");
            fukuanOrChongzhiTv.setTextColor(fragment.getActivity().getResources().getColor(R.color.ju_huangse));
            Drawable drawable = fragment.getActivity().getResources().getDrawable(R.drawable.divider_ju);
            // setCompoundDrawables uses the bounds already set on the drawable, so the bounds are
            // set first to draw the divider under the text at its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fukuanOrChongzhiTv.setCompoundDrawables(null, null, null, drawable);
            fukuanOrChongzhiTv.setOnClickListener(new PayClickListener(this, position));
        } else if (fragment.notices.get(position).getType() == 1) {
            noticeContent.setText(fragment.notices.get(position).getContent());
            fukuanOrChongzhiTv.setText("去充值");
            fukuanOrChongzhiTv.setTextColor(fragment.getActivity().getResources().getColor(R.color.blue));
            Drawable drawable = fragment.getActivity().getResources().getDrawable(R.drawable.divider_blue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fukuanOrChongzhiTv.setCompoundDrawables(null, null, null, drawable);
            fukuanOrChongzhiTv.setOnClickListener(new RechargeClickListener(this));
        }

        return convertView;
    }

}
