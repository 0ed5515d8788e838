// Stand-in for TableView (com.evrencoskun.tableview), not served here: the adapter base that holds the column headers, row headers and cells and makes their views.
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CH is the column header item type, RH the row header item type and C the cell item type.
 */
public abstract class AbstractTableAdapter<CH, RH, C> {

    /** Told when the items are replaced. */
    public interface OnItemsChangedListener {
        void onItemsChanged();
    }

    protected final Context mContext;
    private List<CH> mColumnHeaderItems = Collections.emptyList();
    private List<RH> mRowHeaderItems = Collections.emptyList();
    private List<List<C>> mCellItems = Collections.emptyList();
    private OnItemsChangedListener mListener;

    public AbstractTableAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemsChangedListener(OnItemsChangedListener listener) {
        mListener = listener;
    }

    /** Replaces all items; null lists count as empty. */
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        mColumnHeaderItems = columnHeaderItems == null ? Collections.<CH>emptyList() : new ArrayList<>(columnHeaderItems);
        mRowHeaderItems = rowHeaderItems == null ? Collections.<RH>emptyList() : new ArrayList<>(rowHeaderItems);
        mCellItems = cellItems == null ? Collections.<List<C>>emptyList() : new ArrayList<>(cellItems);
        if (mListener != null) mListener.onItemsChanged();
    }

    public List<CH> getColumnHeaderItems() {
        return mColumnHeaderItems;
    }

    public List<RH> getRowHeaderItems() {
        return mRowHeaderItems;
    }

    public List<List<C>> getCellItems() {
        return mCellItems;
    }

    public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition);

    public abstract AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition);

    public abstract AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition);

    public abstract View onCreateCornerView(ViewGroup parent);
}
