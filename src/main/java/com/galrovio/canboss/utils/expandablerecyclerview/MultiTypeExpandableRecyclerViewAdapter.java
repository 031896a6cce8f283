/*
 * Turns a list of groups into RecyclerView rows: each group takes one row, and while it is
 * expanded its items follow it. Every positional call (item count, view type, binding, clicks)
 * works out the flat position's group and item by walking the groups. The only state kept besides
 * the groups is the set of expanded groups. Group holders report taps back through onGroupClick,
 * which toggles that set and redraws the list.
 */
package com.galrovio.canboss.utils.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galrovio.canboss.utils.expandablerecyclerview.models.ExpandableGroup;
import com.galrovio.canboss.utils.expandablerecyclerview.viewholders.ChildViewHolder;
import com.galrovio.canboss.utils.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * A list of groups, each a row followed by its items while it is expanded (groups start
 * collapsed). Rows are addressed by their flat position; subclasses choose the view types of group
 * rows (2 unless overridden) and item rows (1 unless overridden).
 */
public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {
    public static final int GROUP = 2;
    public static final int CHILD = 1;

    private List<? extends ExpandableGroup> mGroups;
    /**
     * Expanded groups, compared by identity rather than equals, so two equal but distinct group
     * objects expand separately; any group not in the set is collapsed.
     */
    private final Set<ExpandableGroup> mExpanded = Collections.newSetFromMap(new IdentityHashMap<>());

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        mGroups = groups;
    }

    /** Shows these groups in place of the ones given before. */
    protected void setGroups(List<? extends ExpandableGroup> groups) {
        // Expansion is kept per object, so new group objects start collapsed; this method does not
        // notify the RecyclerView itself.
        mGroups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public int getGroupViewType(int position, ExpandableGroup group) {
        return GROUP;
    }

    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        return CHILD;
    }

    public boolean isGroup(int viewType) {
        return viewType == GROUP;
    }

    public boolean isChild(int viewType) {
        return viewType == CHILD;
    }

    /** {group index, child index or -1 for the group row} of a flat position. */
    private int[] locate(int flatPosition) {
        // Example with A expanded holding 3 items and B, C collapsed: the rows are A=0, A's items
        // 1 to 3, B=4, C=5. So locate(3) passes A's row, sets row to 1, finds 3 < 4 and returns
        // {0, 2}.
        int row = 0;
        for (int g = 0; g < mGroups.size(); g++) {
            if (row == flatPosition) {
                return new int[]{g, -1};
            }
            row++;
            if (mExpanded.contains(mGroups.get(g))) {
                int count = mGroups.get(g).getItemCount();
                if (flatPosition < row + count) {
                    return new int[]{g, flatPosition - row};
                }
                row += count;
            }
        }
        // Reached for any position at or past getItemCount().
        throw new IndexOutOfBoundsException("no row " + flatPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : mGroups) {
            // Each group counts one row for itself, plus its items only while expanded; the
            // example above gives 1 + 3 + 1 + 1 = 6.
            count += 1 + (mExpanded.contains(group) ? group.getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        ExpandableGroup group = mGroups.get(at[0]);
        return at[1] < 0 ? getGroupViewType(position, group) : getChildViewType(position, group, at[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A subclass that returns other view types must also override isGroup or isChild to cover
        // them, or creation throws below.
        if (isGroup(viewType)) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // Every group holder sends its taps to this adapter.
            holder.setOnGroupClickListener(this);
            return holder;
        }
        if (isChild(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("view type " + viewType + " is neither a group nor a child");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup group = mGroups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
            // State is pushed on every bind, so a holder reused from another group shows this
            // group's state.
            if (mExpanded.contains(group)) {
                ((GVH) holder).expand();
            } else {
                ((GVH) holder).collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    /** Expands or collapses the group whose row is at the flat position; true if now expanded. */
    @Override
    public boolean onGroupClick(int flatPosition) {
        ExpandableGroup group = mGroups.get(locate(flatPosition)[0]);
        // remove returns true when the group was expanded, so expanded becomes false and the group
        // stays out; otherwise the group is added.
        boolean expanded = !mExpanded.remove(group);
        if (expanded) {
            mExpanded.add(group);
        }
        // A full refresh, because every flat position after the group shifts by its item count.
        notifyDataSetChanged();
        return expanded;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return mExpanded.contains(group);
    }
}
