// Stand-in for the Heyzap SDK's check-in button: it keeps the message it was given and, when
// tapped, shows that message in a toast in place of posting the check-in.
package com.heyzap.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class HeyzapButton extends Button {
	private String checkinMessage;

	public HeyzapButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Check in");
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getContext(), checkinMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void setCheckinMessage(String message) {
		checkinMessage = message;
	}
}
