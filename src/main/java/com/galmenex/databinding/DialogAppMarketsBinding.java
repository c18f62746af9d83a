/*
 * Binds the dialog_app_markets layout, a LinearLayout root with one required LinearLayout child.
 * inflate delegates to bind, which either returns the binding or throws naming the absent child's
 * id.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class DialogAppMarketsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAppMarketsContent;

  private DialogAppMarketsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAppMarketsContent) {
    this.rootView = rootView;
    this.llAppMarketsContent = llAppMarketsContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppMarketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppMarketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root, which bind requires. The
    // parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_app_markets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppMarketsBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, report its id.
    int id;
    missingId: {
      // With a single lookup, the only id that can ever be reported is ll_app_markets_content.
      id = R.id.ll_app_markets_content;
      LinearLayout llAppMarketsContent = rootView.findViewById(id);
      if (llAppMarketsContent == null) {
        break missingId;
      }

      // Casts the passed view to LinearLayout; any other root type fails with ClassCastException
      // here.
      return new DialogAppMarketsBinding((LinearLayout) rootView, llAppMarketsContent);
    }
    // getResourceName converts the id to its full resource name before it is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
