/*
 * Builds one page view from new_myinfo_page with a given background drawable and a submit button.
 * The constructor inflates and binds the views, and getView hands out the root. setSubmitAction is
 * called afterwards to set the button's label and its click handler.
 */
package com.zalsavan.xuexinbao.activity.attestation.a;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalsavan.xuexinbao.R;

public class MyInfoPage {
    private Context context;
    private View rootView;
    private RelativeLayout imageLayout;
    private Button submitButton;

    /**
     * imageId must be a drawable resource, because it is applied as the layout's background.
     */
    public MyInfoPage(Context context, int imageId) {
        this.context = context;
        initView(imageId);
    }

    public View getView() {
        return rootView;
    }

    public void initView(int imageId) {
        // The view is inflated with a null parent, so the root's layout_ attributes are not
        // applied until the caller adds getView() to a container.
        rootView = View.inflate(context, R.layout.new_myinfo_page, null);
        imageLayout = (RelativeLayout) rootView
                .findViewById(R.id.new_id_rl_image);
        submitButton = (Button) rootView
                .findViewById(R.id.new_id_pager_submit);
        imageLayout.setBackgroundResource(imageId);
    }

    /**
     * A null txt falls back to the default label "快速验证" (quick verify). The listener is wrapped in
     * SubmitClickWrapper, which passes each click straight on.
     */
    public void setSubmitAction(String txt, final OnClickListener listener) {
        // findViewById returns null when the layout lacks that id, and then nothing is set.
        if (submitButton != null) {
            if (txt != null) {
                submitButton.setText(txt);
            } else {
                submitButton.setText("快速验证");
            }
            submitButton.setOnClickListener(new SubmitClickWrapper(this, listener));
        }
    }
}
