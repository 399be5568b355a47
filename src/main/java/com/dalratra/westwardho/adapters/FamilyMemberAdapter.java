/*
 * Binds a list of name strings to rows built from item_family_member, creating one
 * FamilyMemberViewHolder per row view. Each holder gets the same remove and edit callbacks to
 * report its row's changes.
 */
package com.dalratra.westwardho.adapters;

import android.view.View;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.dalratra.utilities.BaseRecyclerAdapter;
import com.dalratra.westwardho.R;

import java.util.List;

final public class FamilyMemberAdapter extends BaseRecyclerAdapter<String> {

    // Each row's view holder reports edits and removals through the given callbacks.
    public FamilyMemberAdapter(List<String> names,
                               final Function1<? super Integer, Unit> removeData,
                               final Function2<? super Integer, ? super String, Unit> editData) {
        // toMutableList copies the names into a new list, so the caller's list is not the one the
        // base adapter holds.
        super(CollectionsKt.toMutableList(names),
                R.layout.item_family_member,
                new Function1<View, FamilyMemberViewHolder>() {
                    @Override
                    public FamilyMemberViewHolder invoke(View it) {
                        return new FamilyMemberViewHolder(it, removeData, editData);
                    }
                });
    }
}
