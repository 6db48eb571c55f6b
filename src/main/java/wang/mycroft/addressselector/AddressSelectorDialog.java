/*
 * Drives a four-step pick of a region inside a bottom sheet. showLevel sets the level, clears the
 * list, rebuilds the tabs and subscribes to that level's AddressDao query on the io scheduler,
 * with rows delivered to onRows on the main thread. onRows fills rows and the adapter's names in
 * the same order, so onRowClicked can index rows by adapter position, store the pick and move one
 * level down. pick hands the result to the listener and dismisses the sheet, and only one query
 * subscription is live at a time.
 */
package wang.mycroft.addressselector;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivovio.mivovio.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import wang.mycroft.addressselector.dao.AddressDao;
import wang.mycroft.addressselector.dao.AddressDatabase;
import wang.mycroft.addressselector.model.City2;
import wang.mycroft.addressselector.model.County2;
import wang.mycroft.addressselector.model.Province2;
import wang.mycroft.addressselector.model.Town;

/**
 * Bottom sheet that picks a region level by level: province, city, county, street. Each level is
 * read from the bundled address database. A tab per level shows what was picked; tapping one goes
 * back to that level. A county or street level with no rows ends the choice at the level above.
 */
public class AddressSelectorDialog extends BottomSheetDialog {

    /**
     * These values are the tab indexes and also the order of picking; showLevel, updateTabs and
     * pickedName count on them running 0 to 3 in this order.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;
    private static final int LEVEL_STREET = 3;

    private final OnAddressSelectedListener listener;
    private final AddressDao addressDao;
    private final LinearLayout tabsLayout;
    private final NameAdapter adapter = new NameAdapter();

    /**
     * Holds the subscription of the current level's query, or null when there is none; showLevel
     * replaces it, and pick and onStop dispose it.
     */
    private Disposable loadDisposable;
    private int level;
    /**
     * Holds the current level's items in the order they were delivered, matching the adapter's
     * names. It is emptied together with the adapter at each level change, so a position taken
     * from the list always indexes this list.
     */
    private List<?> rows = new ArrayList<>();

    /**
     * Only the picks above the current level count; deeper ones keep values from an earlier pass
     * until they are picked again.
     */
    private Province2 province;
    private City2 city;
    private County2 county;

    public static AddressSelectorDialog show(Activity activity, OnAddressSelectedListener listener) {
        AddressSelectorDialog dialog = new AddressSelectorDialog(activity, listener);
        dialog.show();
        return dialog;
    }

    public AddressSelectorDialog(Context context, OnAddressSelectedListener listener) {
        super(context);
        this.listener = listener;
        this.addressDao = AddressDatabase.getInstance(context).addressDao();
        setContentView(R.layout.address_selector_dialog);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        tabsLayout = findViewById(R.id.address_selector_tabs);
        RecyclerView listView = findViewById(R.id.address_selector_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        showLevel(LEVEL_PROVINCE);
    }

    private void showLevel(int newLevel) {
        level = newLevel;
        rows = new ArrayList<>();
        adapter.setNames(new ArrayList<>());
        updateTabs();

        // Each deeper query needs the id of the pick one level up, so onRowClicked sets that field
        // before it calls showLevel.
        Flowable<? extends List<?>> source;
        switch (level) {
            case LEVEL_CITY:
                source = addressDao.getCities(province.id);
                break;
            case LEVEL_COUNTY:
                source = addressDao.getCounties(city.id);
                break;
            case LEVEL_STREET:
                source = addressDao.getStreets(county.id);
                break;
            default:
                source = addressDao.getProvinces();
                break;
        }
        // The previous subscription is disposed before the new one starts, so a slow earlier query
        // does not keep feeding this dialog.
        disposeLoad();
        final int rowsLevel = level;
        loadDisposable = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> onRows(rowsLevel, items), LogUtils::e);
    }

    private void onRows(int rowsLevel, List<?> items) {
        // Drops a delivery for a level that is no longer shown, for example city rows that arrive
        // after a tab tap went back to the province level.
        if (rowsLevel != level) {
            return;
        }
        // A city with no counties ends the pick with county and street null. A county with no
        // streets ends it with that county and no street. Either way the dialog closes without
        // showing an empty list.
        if (items.isEmpty() && level == LEVEL_COUNTY) {
            pick(null, null);
            return;
        }
        if (items.isEmpty() && level == LEVEL_STREET) {
            pick(county, null);
            return;
        }
        rows = items;
        List<String> names = new ArrayList<>(items.size());
        for (Object item : items) {
            names.add(nameOf(item));
        }
        adapter.setNames(names);
    }

    private void onRowClicked(int position) {
        Object item = rows.get(position);
        // The default branch is the street level, the last one, so a tap there finishes the pick
        // instead of loading another level.
        switch (level) {
            case LEVEL_PROVINCE:
                province = (Province2) item;
                showLevel(LEVEL_CITY);
                break;
            case LEVEL_CITY:
                city = (City2) item;
                showLevel(LEVEL_COUNTY);
                break;
            case LEVEL_COUNTY:
                county = (County2) item;
                showLevel(LEVEL_STREET);
                break;
            default:
                pick(county, (Town) item);
                break;
        }
    }

    /**
     * Takes the county as a parameter rather than reading the field. An empty county level then
     * passes null, not a county left over from an earlier pass.
     */
    private void pick(County2 pickedCounty, Town street) {
        disposeLoad();
        listener.onAddressSelected(province, city, pickedCounty, street);
        dismiss();
    }

    /**
     * One tab per level up to the current one: the picked name above, "choose" at the current
     * level.
     */
    private void updateTabs() {
        tabsLayout.removeAllViews();
        for (int i = 0; i <= level; i++) {
            TextView tab = new TextView(getContext());
            // Converts 12 dp to pixels and truncates, for example 24 px at density 2.0.
            int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setGravity(Gravity.CENTER);
            // At the street level this makes four tabs: the province, city and county names, then
            // the choose text.
            tab.setText(i < level ? pickedName(i) : getContext().getString(R.string.address_selector_choose));
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    i == level ? R.color.address_selector_tab_current : R.color.address_selector_text));
            final int tabLevel = i;
            tab.setOnClickListener(v -> {
                // Only tabs above the current level react; a tap on the current tab does nothing.
                // Going back reloads that level and keeps the deeper picks until they are
                // replaced.
                if (tabLevel < level) {
                    showLevel(tabLevel);
                }
            });
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Level 0 gives the province, 1 the city and anything else the county. It is called only for
     * levels below the current one, whose picks are set.
     */
    private String pickedName(int pickedLevel) {
        switch (pickedLevel) {
            case LEVEL_PROVINCE:
                return province.name;
            case LEVEL_CITY:
                return city.name;
            default:
                return county.name;
        }
    }

    /**
     * The item's type decides its name; anything that is not a province, city or county is cast to
     * Town.
     */
    private static String nameOf(Object item) {
        if (item instanceof Province2) {
            return ((Province2) item).name;
        } else if (item instanceof City2) {
            return ((City2) item).name;
        } else if (item instanceof County2) {
            return ((County2) item).name;
        }
        return ((Town) item).name;
    }

    private void disposeLoad() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }

    @Override
    protected void onStop() {
        // Disposes first, so no rows reach a dialog that has stopped.
        disposeLoad();
        super.onStop();
    }

    private class NameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> names = new ArrayList<>();

        void setNames(List<String> names) {
            this.names = names;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.address_selector_item, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(v -> {
                // The position is read at tap time. NO_POSITION, given while the data is changing,
                // drops the tap.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onRowClicked(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(names.get(position));
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }
}
