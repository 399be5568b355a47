/*
 * A RecyclerView row that shows one family member's name in an editable field and has a delete
 * button. bind fills the field and sends each text change, with the row's current adapter
 * position, to the edit callback. It hides the button for the first four positions and sends
 * clicks to the remove callback only for later rows. The two views come from property delegates
 * resolved against the row view.
 */
package com.dalratra.westwardho.adapters;

import android.support.v7.widget.AppCompatImageButton;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import com.dalratra.utilities.BaseViewHolder;
import com.dalratra.utilities.RandomUtil;
import com.dalratra.westwardho.R;

public final class FamilyMemberViewHolder extends BaseViewHolder {
   /**
    * Property descriptors for the name and delete delegates, in that order, so index 0 goes with
    * nameDelegate and index 1 with deleteDelegate when getValue is called.
    */
   static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FamilyMemberViewHolder.class), "name", "getName()Landroid/widget/EditText;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FamilyMemberViewHolder.class), "delete", "getDelete()Landroid/support/v7/widget/AppCompatImageButton;"))};
   private final Function2<Integer, String, Unit> editListener;
   private final Function1<Integer, Unit> removeListener;
   /**
    * The views are looked up by these ids through RandomUtil.bindView, not in the constructor.
    */
   private final ReadOnlyProperty nameDelegate = RandomUtil.bindView(this, R.id.item_family_member_name);
   private final ReadOnlyProperty deleteDelegate = RandomUtil.bindView(this, R.id.item_family_button_delete);

   public FamilyMemberViewHolder(View v, Function1<? super Integer, Unit> removeData, Function2<? super Integer, ? super String, Unit> editData) {
      super(v);
      // The casts only narrow the wildcard callback types to the exact ones stored; the same
      // callback objects are kept.
      this.removeListener = (Function1<Integer, Unit>) removeData;
      this.editListener = (Function2<Integer, String, Unit>) editData;
   }

   /**
    * Static accessors let the anonymous listeners created in bind reach the holder's private
    * callbacks.
    */
   public static final Function2 getEditListener(FamilyMemberViewHolder holder) {
      return holder.editListener;
   }

   public static final Function1 getRemoveListener(FamilyMemberViewHolder holder) {
      return holder.removeListener;
   }

   private final AppCompatImageButton getDelete() {
      return (AppCompatImageButton)this.deleteDelegate.getValue(this, delegatedProperties[1]);
   }

   public void bind(String data) {
      this.getName().setText(data);
      // Each edit reports the holder's current adapter position together with the full text, not just the
      // change.
      RandomUtil.onTextChanged(this.getName(), new Function1() {
         public Object invoke(Object text) {
            this.onTextChanged((Editable)text);
            return Unit.INSTANCE;
         }

         public final void onTextChanged(Editable text) {
            // The position is read when the text changes, not when bind runs, so an edit is
            // reported against the row's current place in the adapter.
            getEditListener(FamilyMemberViewHolder.this).invoke(FamilyMemberViewHolder.this.getAdapterPosition(), text.toString());
         }
      });
      // The first four members (positions 0 to 3) cannot be removed; a holder bound again for a
      // later row shows its button again.
      if(this.getAdapterPosition() >= 0 && 3 >= this.getAdapterPosition()) {
         this.getDelete().setVisibility(View.GONE);
      } else {
         this.getDelete().setVisibility(View.VISIBLE);
      }

      RandomUtil.onClick(this.getDelete(), new Function1() {
         public Object invoke(Object view) {
            this.onClick((View)view);
            return Unit.INSTANCE;
         }

         public final void onClick(View view) {
            // The range check runs again at click time because the row's position can change after
            // bind; a row that has moved into positions 0 to 3 does not report a removal.
            if(FamilyMemberViewHolder.this.getAdapterPosition() < 0 || 3 < FamilyMemberViewHolder.this.getAdapterPosition()) {
               getRemoveListener(FamilyMemberViewHolder.this).invoke(FamilyMemberViewHolder.this.getAdapterPosition());
            }

         }
      });
   }

   @Override
   public void bind(Object data) {
      // Untyped overload that forwards to the String version; data that is not a String throws
      // ClassCastException.
      bind((String) data);
   }

   public final EditText getName() {
      return (EditText)this.nameDelegate.getValue(this, delegatedProperties[0]);
   }
}
