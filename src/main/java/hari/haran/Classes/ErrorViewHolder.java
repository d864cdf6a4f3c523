/*
 * Holds the views of an error row in a RecyclerView. The message text and the image are looked up
 * once in the constructor, so binding the row later only goes through the getters.
 */
package hari.haran.Classes;

import anand.anand.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ErrorViewHolder extends RecyclerView.ViewHolder {
	private TextView messageView;
	private ImageView imageView;

	public ErrorViewHolder(View view) {
		super(view);
		messageView = (TextView) view.findViewById(R.id.error_message);
		imageView = (ImageView) view.findViewById(R.id.error_image);
	}

	public TextView getMessageView() {
		return messageView;
	}

	public ImageView getImageView() {
		return imageView;
	}
}
