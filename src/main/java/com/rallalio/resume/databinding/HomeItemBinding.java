/*
 * Binds the views of the home_item layout to typed fields. Both inflate methods inflate the layout
 * and hand its root to bind. bind finds each required child by id and builds the binding only when
 * all three are present; otherwise it throws, naming the first id it could not find.
 */
package com.rallalio.resume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.resume.R;

public final class HomeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vipMarkImg;

  private HomeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView image,
      @NonNull TextView title, @NonNull ImageView vipMarkImg) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.vipMarkImg = vipMarkImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets that parent's layout params. Attaching is done by
    // hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the message below names that view. The lookups run image, title, vipMarkImg and
    // stop at the first miss.
    missingId: {
      id = R.id.image;
      ShapeableImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vipMarkImg;
      ImageView vipMarkImg = rootView.findViewById(id);
      if (vipMarkImg == null) {
        break missingId;
      }

      // The cast works only when the layout's root is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new HomeItemBinding((ConstraintLayout) rootView, image, title, vipMarkImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
