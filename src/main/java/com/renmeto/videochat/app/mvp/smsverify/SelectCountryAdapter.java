/*
 * Binds Country items into selectable rows for a country picker, with an optional initial-letter
 * header on rows whose country reports isFirst. Selection is adapter-wide state. selectedIndex
 * drives the selected look each time a row binds, and selectedHolder lets a click clear the
 * previously selected row directly before marking the new row and notifying the listener.
 */
package com.renmeto.videochat.app.mvp.smsverify;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.Country;
import com.renmeto.videochat.app.mvp.common.BaseRVAdapter;
import com.renmeto.videochat.databinding.ItemSelectCountryAdapterBinding;

import app.util.ResourceUtils;

public class SelectCountryAdapter extends
    BaseRVAdapter<Country, SelectCountryAdapter.SelectCountryAdapterHolder> {

  public CountrySelectListener listener;
  private boolean showInitials;
  /**
   * -1 means no row is selected yet. bind compares each position with this value, so recycled rows
   * show the correct selected state.
   */
  private int selectedIndex = -1;
  private SelectCountryAdapterHolder selectedHolder;

  @Override
  protected SelectCountryAdapterHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // Each holder copies the listener when it is created, so setListener must be called before
    // rows are first created for their clicks to take effect.
    return new SelectCountryAdapterHolder(ItemSelectCountryAdapterBinding
        .inflate(LayoutInflater.from(parent.getContext()), parent, false), listener);
  }

  @Override
  protected void onBindItem(SelectCountryAdapterHolder holder,
      Country country, int position) {
    holder.bind(country, position);
  }

  public void setShowInitials(boolean showInitials) {
    this.showInitials = showInitials;
  }

  public void setListener(CountrySelectListener listener) {
    this.listener = listener;
  }

  public interface CountrySelectListener {

    void onCountrySelected(Country country, int index);
  }

  public class SelectCountryAdapterHolder extends RecyclerView.ViewHolder {
    private CountrySelectListener listener;

    private ItemSelectCountryAdapterBinding binding;

    public SelectCountryAdapterHolder(ItemSelectCountryAdapterBinding binding,
        CountrySelectListener listener) {
      super(binding.getRoot());
      this.listener = listener;
      this.binding = binding;
    }

    /**
     * Does nothing without a listener, so rows cannot be selected until one is set. Otherwise the
     * old holder is deselected, this holder and index become the selection, and then the listener
     * is told.
     */
    private void onItemClick(Country country, int index, View v) {
      Tracker.onClick(v);
      if (listener != null) {
        if (selectedHolder != null) {
          selectedHolder.binding.countryContainer.setSelected(false);
        }
        selectedHolder = this;
        selectedIndex = index;
        binding.countryContainer.setSelected(true);
        listener.onCountrySelected(country, index);
      }
    }

    public void bind(Country country, int index) {

      if (country == null) {
        return;
      }

      Context context = itemView.getContext();

      if (country.isFirst() && showInitials) {
        binding.group.setText(country.getInitial());
        binding.group.setVisibility(View.VISIBLE);
      } else {
        binding.group.setVisibility(View.GONE);
      }

      // The flag drawable is looked up by the country's icon name among this app's drawables. When
      // none is resolved, the flag view keeps the image it already had.
      Drawable drawable = ResourceUtils.getDrawableById(context.getResources()
          .getIdentifier(country.getIcon(), "drawable",
              CCApplication.getInstance().getPackageName()));
      if (drawable != null) {
        binding.flag.setImageDrawable(drawable);
      }
      binding.countryName.setText(country.getLabel());
      // For example, code 44 is shown as (+44).
      binding.countryCode.setText("(+" + country.getCode() + ")");
      binding.countryContainer.setSelected(index == selectedIndex);
      binding.countryContainer
          .setOnClickListener(v -> SelectCountryAdapterHolder.this.onItemClick(country, index, v));

      itemView.setContentDescription(country.getInitial());
      // Tag 1 marks a row that begins a group and tag 2 marks any other row. The content
      // description carries the country's initial.
      itemView.setTag(country.isFirst() ? 1 : 2);
    }
  }
}
