/*
 * Turns Notification items into list rows with two recycled view types: type 0 for unread and type
 * 1 for read, each with its own icon. While showLoading is in effect and there are no items,
 * getCount reports a single row and getView inflates a loading layout in its place. Each row keeps
 * a holder as its plain tag and the Notification under R.id.notification.
 */
package com.dorlenia.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrobex.android.common.adapter.BulkArrayAdapter;
import com.dorlenia.android.util.AuthUtils;
import com.dorlenia.android.entity.Notification;
import com.dorlenia.teachers.R;

public class NotificationAdapter extends BulkArrayAdapter<Notification> {

    private boolean showingLoading;
    private final LayoutInflater inflater;

    public NotificationAdapter(Context context) {
        super(context, 0);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private int getViewTypeFor(Notification notification) {
        // A null item counts as unread and gets type 0. Only a non-null read notification gets
        // type 1.
        return notification != null && !notification.isUnread() ? 1 : 0;
    }

    public void showLoading() {
        this.showingLoading = true;
        notifyDataSetChanged();
    }

    public void hideLoading() {
        this.showingLoading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {

        int count = super.getCount();

        // Example: with no items while loading, this gives 1 row for the placeholder; with 4 items
        // it gives 4, whether or not loading is shown.
        return count == 0 && showingLoading ? 1 : count;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions past the real items, such as the loading row, are never recycled by ListView.
        return position < super.getCount()
                ? getViewTypeFor(getItem(position))
                : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The placeholder is chosen from the empty item count, not from the position. convertView
        // is ignored because it may be a row from the other layout.
        if (super.getCount() == 0 && showingLoading) {
            convertView = inflater.inflate(R.layout.view_loading_with_no_items, null);
        } else {

            Notification item = getItem(position);

            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);

                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(android.R.id.icon);
                // The icon is set only when a row is inflated. Reuse stays correct because
                // ListView hands back only views of the same item type.
                holder.icon.setImageResource(getViewTypeFor(item) == 0 ? R.drawable.ic_msg : R.drawable.ic_msg_read);

                holder.titleView = (TextView) convertView.findViewById(R.id.text);
                holder.dateView = (TextView) convertView.findViewById(R.id.date);

                holder.secondaryIcon = (ImageView) convertView.findViewById(android.R.id.icon2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.setTag(position);
            // The row view carries the notification under R.id.notification, next to the holder
            // stored as its plain tag.
            convertView.setTag(R.id.notification, item);

            if (item != null) {

                holder.titleView.setText(item.getTitle());

                if (item.getDateSent() == null) {
                    holder.dateView.setText("");
                } else {
                    holder.dateView.setText(AuthUtils.formatDate(item.getDateSent()));
                }
            }
        }

        return convertView;
    }

    private static class ViewHolder {

        TextView titleView;
        TextView dateView;
        ImageView icon;
        ImageView secondaryIcon;

        Object tag;

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }
}
