/*
 * Edits the user's legal name, mobile number and email. The current values are shown only in the
 * field hints, so the fields start empty and only what the user types is sent. submitProfile sends
 * all three entered values through UpdateProfileCall while a progress dialog shows. On success,
 * the user returned by the server replaces the stored user and a dialog closes the screen.
 * Failures are shown as toasts.
 */
package com.dorlenia.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenrobex.android.common.task.TaskListener;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;
import com.dorlenia.android.activity.base.BaseActivity;
import com.dorlenia.android.entity.User;
import com.dorlenia.android.util.ToastUtils;
import com.dorlenia.android.webservice.ErrorCode;
import com.dorlenia.android.webservice.calls.UpdateProfileCall;
import com.dorlenia.android.webservice.calls.UpdateProfileResponseHolder;
import com.dorlenia.android.webservice.parameters.UserResourceUpdateUserProfileResponse;
import com.dorlenia.teachers.R;

public class UserProfileActivity extends BaseActivity {

	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, UserProfileActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_profile);

		showTitleBar(getString(R.string.title_user_profile), getString(R.string.button_submit), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitProfile();
			}
		});

		showCurrentValuesInHints();
	}

	private void setFieldHint(int viewId, int hintId, String fieldValue) {
		View view = findViewById(viewId);

		if (view instanceof EditText) {
			String text = getString(hintId);
			if (TextUtils.isEmpty(fieldValue)) {
				text += "（目前为空）";
			} else {
				text += "（目前" + fieldValue + "）";
			}

			EditText editText = (EditText) view;
			editText.setHint(text);
		}
	}

	private void showCurrentValuesInHints() {
		User user = getUserManager().getUser();

		// With no stored user, the fields keep the hints from the layout.
		if (user != null) {
			setFieldHint(R.id.edit_legal_name, R.string.edit_legal_name_hint, user.getLegalName());
			setFieldHint(R.id.edit_mobile_number, R.string.edit_mobile_number_hint, user.getMobileNumber());
			setFieldHint(R.id.edit_email, R.string.edit_email_hint, user.getEmail());
		}
	}

	private void submitProfile() {
		String legalName = ((EditText) findViewById(R.id.edit_legal_name)).getText().toString();
		String mobileNumber = ((EditText) findViewById(R.id.edit_mobile_number)).getText().toString();
		String email = ((EditText) findViewById(R.id.edit_email)).getText().toString();

		// Nothing is sent only when all three fields are empty. If any field is filled, all three
		// are sent, including the empty ones.
		if (TextUtils.isEmpty(legalName) && TextUtils.isEmpty(mobileNumber) && TextUtils.isEmpty(email)) {
			ToastUtils.showLong(getApplicationContext(), "无需修改，请返回");
			return;
		}

		final UpdateProfileCall call = new UpdateProfileCall(legalName, mobileNumber, email);

		call.addListener(new TaskListener() {
			@Override
			public void onTaskEvent(TaskEvent event) {
			}

			@Override
			public void onTaskEvent(TaskResult result) {
				UpdateProfileResponseHolder holder = null;

				dismissProgress();

				// A null result, or a value of another type, skips to the generic failure toast at
				// the end.
				if (result != null && (result.getValue() instanceof UpdateProfileResponseHolder)) {
					holder = (UpdateProfileResponseHolder) result.getValue();

					UserResourceUpdateUserProfileResponse resp = holder.getUpdateProfileResponse();
					int ecode = resp.getErrorCode();

					do {
						// All three conditions must hold. For example, code 0 with a null user
						// falls through and shows the message ending in "0".
						if (result.getStatus() == TaskStatus.SUCCESS && ecode == 0 && resp.getUser() != null) {
							// The stored user is updated before the dialog is shown, so it already
							// holds the new values when the screen closes.
							getUserManager().update(resp.getUser());

							showConfirmDialog(R.string.congrats, R.string.succeeded_user_profile, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
							return;
						}

						String m = null;

						if (ecode == ErrorCode.ERROR_ILLEGAL_PARAMETER.getCode()) {
							m = "修改未能成功，原因是提交数据的格式有误：" + resp.getErrorMessage();
						} else {
							m = "修改未能成功，返回的错误代码是" + ecode;
						}

						ToastUtils.showShort(getApplicationContext(), TextUtils.isEmpty(m) ? "修改未能成功" : m);
					} while (false);

					// Keeps a handled response from also showing the generic failure toast.
					return;
				}

				ToastUtils.showShort(getApplicationContext(), "程序故障，修改未能成功，请升级修复程序后再使用");
			}
		});

		// The call runs through the task manager, and the listener closes the progress shown next.
		getTaskManager().execute(call);
		showProgress(R.string.wait, true);
	}
}
