/*
 * Shows a page whose title and text come from the "title" and "content" Intent extras. Non-empty
 * content is shown as text; otherwise a placeholder layout is shown instead.
 */
package com.ixdador.friend.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;

/**
 * 空页面
 */
public class EmptyActivity extends SuperFragmentActivity {
	@Override
	protected int getResourceId() {
		return R.layout.a_empty;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		String title = getIntent().getStringExtra("title");
		initTitleBar(title);

		String content = getIntent().getStringExtra("content");
		// Both a missing extra and an empty string count as no content and show the placeholder.
		if (content != null && content.length() > 0) {
			findViewById(R.id.layout_null).setVisibility(View.GONE);
			TextView contentTv = (TextView) findViewById(R.id.desText);
			contentTv.setVisibility(View.VISIBLE);
			contentTv.setText(content);
		} else {
			findViewById(R.id.layout_null).setVisibility(View.VISIBLE);
			findViewById(R.id.desText).setVisibility(View.GONE);
		}
	}
}
