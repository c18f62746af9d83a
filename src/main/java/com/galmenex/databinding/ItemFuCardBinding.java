/*
 * Wraps the item_fu_card layout, whose root is a LinearLayout, so callers get its image view and
 * two text views as typed fields. Both inflate overloads end in bind. bind resolves iv, tv and
 * tv_send in that order and either constructs the holder or throws, naming the first ID it could
 * not find.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ItemFuCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvSend;

  private ItemFuCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull TextView tv, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the returned view the layout root, which is
    // what bind and its LinearLayout cast expect.
    View root = inflater.inflate(R.layout.item_fu_card, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // Each lookup searches the whole subtree under rootView, so a view counts as present at any
      // depth, not just as a direct child.
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      // The constructor runs only after all three lookups returned non-null, which is what backs
      // the @NonNull fields.
      return new ItemFuCardBinding((LinearLayout) rootView, iv, tv, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced. For a missing tv_send
    // the message ends in <package>:id/tv_send.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
