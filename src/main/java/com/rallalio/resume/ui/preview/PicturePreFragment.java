/*
 * Shows one image as a page of the preview. newInstance stores the image string in the fragment's
 * arguments under "image", and onCreateView reads it back and hands it to Glide. The fragment must
 * therefore be created through newInstance.
 */
package com.rallalio.resume.ui.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.rallalio.resume.R;

/** One page of the preview: the item's image. */
public class PicturePreFragment extends Fragment {

    public static PicturePreFragment newInstance(String image) {
        PicturePreFragment fragment = new PicturePreFragment();
        Bundle args = new Bundle();
        // Arguments are restored by the framework when the fragment is re-created, unlike
        // constructor fields.
        args.putString("image", image);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_pre, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        // requireArguments throws IllegalStateException when no arguments were set.
        // Glide.with(this) ties the load to the fragment's lifecycle, and the placeholder shows
        // until the image arrives.
        Glide.with(this).load(requireArguments().getString("image")).placeholder(R.mipmap.place_holder).into(imageView);
        return view;
    }
}
