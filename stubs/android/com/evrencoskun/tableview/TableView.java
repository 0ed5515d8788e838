// Stand-in for TableView (com.evrencoskun.tableview), not served here: a small table view that lays out the corner, column headers, row headers and cells its adapter makes.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

/**
 * The first table row holds the corner view and one column header per column; each further row
 * holds its row header and its cells. Columns line up (TableLayout sizes each column to its widest
 * view) and the table scrolls sideways when wider than the view. The table is rebuilt whenever the
 * adapter's items change.
 */
public class TableView extends FrameLayout implements AbstractTableAdapter.OnItemsChangedListener {

    private final TableLayout mTable;
    private AbstractTableAdapter<?, ?, ?> mAdapter;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        mTable = new TableLayout(context);
        scroller.addView(mTable, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AbstractTableAdapter<?, ?, ?> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(AbstractTableAdapter<?, ?, ?> adapter) {
        if (mAdapter != null) mAdapter.setOnItemsChangedListener(null);
        mAdapter = adapter;
        if (adapter != null) adapter.setOnItemsChangedListener(this);
        onItemsChanged();
    }

    @Override
    public void onItemsChanged() {
        mTable.removeAllViews();
        if (mAdapter == null) return;
        bindTable(mAdapter);
    }

    private <CH, RH, C> void bindTable(AbstractTableAdapter<CH, RH, C> adapter) {
        List<CH> columnHeaders = adapter.getColumnHeaderItems();
        List<RH> rowHeaders = adapter.getRowHeaderItems();
        List<List<C>> cells = adapter.getCellItems();
        if (columnHeaders.isEmpty() && rowHeaders.isEmpty() && cells.isEmpty()) return;

        TableRow headerRow = new TableRow(getContext());
        View corner = adapter.onCreateCornerView(headerRow);
        headerRow.addView(corner != null ? corner : new View(getContext()));
        for (int column = 0; column < columnHeaders.size(); column++) {
            AbstractViewHolder holder = adapter.onCreateColumnHeaderViewHolder(headerRow, 0);
            adapter.onBindColumnHeaderViewHolder(holder, columnHeaders.get(column), column);
            headerRow.addView(holder.itemView);
        }
        mTable.addView(headerRow);

        int rowCount = Math.max(rowHeaders.size(), cells.size());
        for (int row = 0; row < rowCount; row++) {
            TableRow tableRow = new TableRow(getContext());
            AbstractViewHolder rowHolder = adapter.onCreateRowHeaderViewHolder(tableRow, 0);
            adapter.onBindRowHeaderViewHolder(rowHolder, row < rowHeaders.size() ? rowHeaders.get(row) : null, row);
            tableRow.addView(rowHolder.itemView);
            List<C> rowCells = row < cells.size() ? cells.get(row) : null;
            if (rowCells != null) {
                for (int column = 0; column < rowCells.size(); column++) {
                    AbstractViewHolder cellHolder = adapter.onCreateCellViewHolder(tableRow, 0);
                    adapter.onBindCellViewHolder(cellHolder, rowCells.get(column), column, row);
                    tableRow.addView(cellHolder.itemView);
                }
            }
            mTable.addView(tableRow);
        }
    }
}
