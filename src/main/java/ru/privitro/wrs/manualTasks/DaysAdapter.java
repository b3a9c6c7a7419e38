/*
 * Supplies a row of day numbers for the current month, from 1 to the month's last day (28 to 31),
 * for choosing one day. Day 1 starts selected. A click moves the selection from the previously
 * selected day to the clicked one, and getSelectedItemValue reports the chosen day number.
 */
package ru.privitro.wrs.manualTasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.privitro.wrs.lib.R;

public class DaysAdapter extends RecyclerView.Adapter {

    private int selectedPosition = 0;
    private List<Day> data;

    DaysAdapter(){
        data = new ArrayList<>();
        boolean isFirstDay = true;
        // The day count comes from the calendar when the adapter is built, so the list does not
        // change if the month changes later.
        for(int i = 1; i < Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)+1; i++) {
            data.add(new Day(i, isFirstDay));
            isFirstDay = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false);
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TextView tv = (TextView)holder.itemView;
        tv.setText(String.valueOf(data.get(position).dayCount));
        tv.setSelected(data.get(position).isChecked);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the day that is already selected does nothing. Otherwise the old day is
                // cleared and redrawn, and the clicked view is marked directly.
                if(!data.get(position).isChecked) {
                    tv.setSelected(true);
                    data.get(selectedPosition).isChecked = false;
                    notifyItemChanged(selectedPosition);
                    data.get(position).isChecked = true;
                    selectedPosition = position;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getSelectedItemValue(){
        // Returns the day number, not the position: position 0 returns 1.
        return data.get(selectedPosition).dayCount;
    }


    class Day{
        int dayCount = 0;
        boolean isChecked = false;

        public Day(int dayCount, boolean isChecked) {
            this.dayCount = dayCount;
            this.isChecked = isChecked;
        }
    }

    class DayHolder extends RecyclerView.ViewHolder {

        DayHolder(View itemView) {
            super(itemView);
        }

    }
}
