/*
 * Backs the picker grid. It holds the image models and a parallel list of checked flags, one per
 * position, and that list is what getSelected reads as the selection. Each cell shows a 140x140
 * center-cropped thumbnail loaded with Glide plus a checkbox. Tapping the thumbnail toggles the
 * checkbox, and the checkbox listener flips the flag at that position. addAll replaces the whole
 * data set and resets every flag to false.
 */
package ru.privitro.wrs.ui.photo.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.privitro.wrs.lib.R;

public class PickerGalleryAdapter extends BaseAdapter {
  private LayoutInflater infalter;
  private ArrayList<PickerGalleryModel> data = new ArrayList<>();
  /**
   * Index-aligned with data: addAll rebuilds it to the same length with every entry false, and
   * getView, getSelected and selectAll index it by position.
   */
  private ArrayList<Boolean> checkedStates = new ArrayList<>();
  private Context mContext;

  public PickerGalleryAdapter(Context c) {
    infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mContext = c;
  }

  @Override public int getCount() {
    return data.size();
  }

  @Override public PickerGalleryModel getItem(int position) {
    return data.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Updates both the model flag and checkedStates, then redraws so that the visible checkboxes
   * follow.
   */
  public void selectAll(boolean isSelect){
    for (int i = 0;i<data.size(); i++){
      data.get(i).isSelected = isSelect;
      checkedStates.set(i, isSelect);
    }
    notifyDataSetChanged();
  }

  /**
   * Selection is taken from checkedStates, not from the models' isSelected fields, and keeps the
   * order of data.
   */
  public ArrayList<PickerGalleryModel> getSelected() {
    ArrayList<PickerGalleryModel> dataT = new ArrayList<>();

    for (int i = 0; i < data.size(); i++) {
      if (checkedStates.get(i))
        dataT.add(data.get(i));
    }
    return dataT;
  }

  public class ViewHolder {
    ImageView imgQueue;
    CheckBox imgCheckbox;
  }

  /**
   * Clearing before adding makes this a replace rather than an append; for example, passing 4
   * files leaves 4 items, each unchecked.
   */
  @SuppressWarnings("unchecked") public void addAll(ArrayList<PickerGalleryModel> files) {

    try {
      this.data.clear();
      checkedStates.clear();
      this.data.addAll(files);
      for (int i = 0; i < this.data.size(); i++)
        this.checkedStates.add(false);
    } catch (Exception e) {
      e.printStackTrace();
    }

    notifyDataSetChanged();
  }

  public View getView(int position, View convertView, ViewGroup parent) {

    View v = convertView;
    ViewHolder viewHolder;

    if (v == null) {
      v = infalter.inflate(R.layout.picker_gallery_item, null);
      viewHolder = new ViewHolder();
      viewHolder.imgQueue = (ImageView) v.findViewById(R.id.imgQueue);
      viewHolder.imgCheckbox = (CheckBox) v.findViewById(R.id.imgCheckbox);

      v.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) v.getTag();
    }

    // The position tag is refreshed on every bind because a recycled view still carries its
    // previous position.
    viewHolder.imgQueue.setTag(position);

    PickerGalleryModel item = data.get(position);

    RequestOptions myOptions = new RequestOptions().override(140, 140);
    myOptions.centerCrop();
    Glide.with(mContext).load(item.contentUri).apply(myOptions).into(viewHolder.imgQueue);

    // The old listener is detached before setChecked; otherwise restoring a recycled checkbox's
    // state would fire the previous position's listener and flip that position's flag.
    viewHolder.imgCheckbox.setOnCheckedChangeListener(null);
    viewHolder.imgCheckbox.setChecked(checkedStates.get(position));
    viewHolder.imgCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Flips the flag for the position captured when this cell was bound.
        boolean state = checkedStates.get(position);
        checkedStates.set(position, !state);
      }
    });
    viewHolder.imgQueue.setOnClickListener(null);
    final ViewHolder holder = viewHolder;
    viewHolder.imgQueue.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Toggling the checkbox here goes through its listener, so thumbnail taps and checkbox
        // taps update checkedStates the same way.
        holder.imgCheckbox.setChecked(!holder.imgCheckbox.isChecked());
      }
    });

    return v;
  }

  public void clear() {
    data.clear();
    notifyDataSetChanged();
  }
}
