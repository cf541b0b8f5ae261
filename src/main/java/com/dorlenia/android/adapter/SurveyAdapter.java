/*
 * Turns Survey items into list rows with a title, a deadline line, an edit button and one of two
 * icons chosen by participant state. Each row is inflated once with its icon and button image. On
 * every bind it then gets its texts and button visibility from the survey, and it carries the
 * survey under R.id.survey.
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
import com.dorlenia.android.entity.Survey;
import com.dorlenia.teachers.R;

import java.util.Date;

public class SurveyAdapter extends BulkArrayAdapter<Survey> {

    private final LayoutInflater inflater;

    public SurveyAdapter(Context context) {
        super(context, 0);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private int getViewTypeFor(Survey survey) {

        boolean returned = false;

        if (survey != null) {

            Integer state = survey.getParticipantState();
            // State 2 or above counts as returned and gives type 1. For example, state 3 gives 1,
            // while state 1, a null state or a null survey gives 0.
            if (state != null && state.intValue() >= 2) {
                returned = true;
            }
        }

        return !returned ? 0 : 1;
    }

    /**
     * A null deadline gives a fixed no-deadline label. Otherwise dateEnd is read as epoch milliseconds.
     */
    private String formatDeadline(Long dateEnd) {
        return dateEnd == null ? "无截止日期" : "截止日期：" + AuthUtils.formatDate(new Date(dateEnd));
    }

    @Override
    public int getItemViewType(int position) {

        // Positions past the item count are not recycled by ListView.
        return position < super.getCount()
                ? getViewTypeFor(getItem(position))
                : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Unlike NotificationAdapter, there is no loading row here, so every position is a real
        // item.
        final Survey item = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, null);

            //--------------------------------
            // Holder
            //--------------------------------
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(android.R.id.icon);
            // Set only at inflation. ListView recycles views within the same type, so the question
            // or reply icon still matches the survey.
            holder.icon.setImageResource(getViewTypeFor(item) == 0 ? R.drawable.ic_question : R.drawable.ic_question_reply);

            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);

            //--------------------------------
            // Action Button
            //--------------------------------
            holder.secondaryIcon = (ImageView) convertView.findViewById(android.R.id.icon2);
            // Every row uses the same image, so it is set once here; only its visibility changes
            // per bind.
            holder.secondaryIcon.setImageResource(R.drawable.button_edit_selector);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The holder records the row position, and the row view carries the survey under
        // R.id.survey.
        holder.setTag(position);
        convertView.setTag(R.id.survey, item);

        if (item != null) {

            holder.titleView.setText(item.getName());
            holder.dateView.setText(formatDeadline(item.getDateEnd()));

            // The edit button shows only for participant state 1, and INVISIBLE keeps its space so
            // rows stay aligned. A null state hides it.
            holder.secondaryIcon.setVisibility(Integer.valueOf(1).equals(item.getParticipantState()) ? View.VISIBLE : View.INVISIBLE);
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
