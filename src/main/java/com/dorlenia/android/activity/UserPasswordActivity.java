/*
 * Changes the user's password, either as a normal change or as a forced first change when the
 * init_password extra is true. The title bar's submit button and the submit key on the repeat
 * field both call submitPasswordChange. That method checks the three fields locally and then runs
 * ChangePasswordCall through the task manager while a progress dialog shows. The task listener
 * closes the progress dialog and either shows a success dialog or a message. After a first-time
 * change, confirming the dialog logs the user out; after a normal change it only closes the
 * screen.
 */
package com.dorlenia.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrobex.android.common.AndroidUtils;
import com.zenrobex.android.common.task.TaskListener;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;
import com.dorlenia.android.activity.base.BaseActivity;
import com.dorlenia.android.webservice.ErrorCode;
import com.dorlenia.android.webservice.calls.ChangePasswordCall;
import com.dorlenia.android.webservice.calls.ChangePasswordResponseHolder;
import com.dorlenia.android.webservice.parameters.UserResourceChangePasswordResponse;
import com.dorlenia.teachers.R;

public class UserPasswordActivity extends BaseActivity {

	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, UserPasswordActivity.class));
	}

	public static void startInitPassword(Context ctx) {
		Intent intent = new Intent(ctx, UserPasswordActivity.class);
		intent.putExtra("init_password", true);
		ctx.startActivity(intent);
	}

	private boolean isInitPassword = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before showTitleBar because it chooses the title, and it is later used again when
		// the change succeeds.
		isInitPassword = getIntent().getBooleanExtra("init_password", false);

		setContentView(R.layout.activity_user_password);

		showTitleBar(getString(isInitPassword ? R.string.title_change_init_password : R.string.title_user_password), getString(R.string.button_submit), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPasswordChange();
			}
		});

		((android.widget.EditText) findViewById(R.id.edit_new_password_repeat)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the editor action. Any other action returns false so the
				// editor handles it as usual.
				if (AndroidUtils.isSubmitKey(actionId, event)) {
					submitPasswordChange();
					return true;
				}

				return false;
			}
		});
	}

	private void submitPasswordChange() {
		String currentPassword = ((EditText) findViewById(R.id.edit_current_password)).getText().toString();

		String newPassword = ((EditText) findViewById(R.id.edit_new_password)).getText().toString();

		String newRepeatPassword = ((EditText) findViewById(R.id.edit_new_password_repeat)).getText().toString();

		// step stays 0 unless all three checks pass. do/while(false) lets each failed check show
		// its message and leave with break. For example, current "a", new "b", repeat "c" passes
		// the first two checks, fails the repeat check, and sends nothing.
		int step = 0;

		do {
			if (TextUtils.isEmpty(currentPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newRepeatPassword)) {
				showMessage(getString(R.string.warning_password_empty));
				step = 0;
				break;
			}

			// The comparison is exact and case-sensitive, so "Abc" and "abc" count as different.
			if (currentPassword.equals(newPassword)) {
				showMessage(getString(R.string.warning_password_same));
				step = 0;
				break;
			}

			if (!newRepeatPassword.equals(newPassword)) {
				showMessage(getString(R.string.warning_repeat_password));
				break;
			}

			step = 1;
		} while (false);

		if (step == 1) {
			ChangePasswordCall call = new ChangePasswordCall(currentPassword, newPassword);

			call.addListener(new TaskListener() {
				@Override
				public void onTaskEvent(TaskEvent event) {
				}

				@Override
				public void onTaskEvent(TaskResult result) {
					ChangePasswordResponseHolder holder = null;

					dismissProgress();

					// A null result, or a value of another type, skips this block and ends at the
					// generic failure message below.
					if (result != null && (result.getValue() instanceof ChangePasswordResponseHolder)) {
						holder = (ChangePasswordResponseHolder) result.getValue();

						UserResourceChangePasswordResponse resp = holder.getChangePasswordResponse();
						int ecode = resp.getErrorCode();

						do {
							// Both checks must pass. A SUCCESS status with a nonzero code, or code
							// 0 with another status, falls through to the error messages.
							if (result.getStatus() == TaskStatus.SUCCESS && ecode == 0) {
								if (isInitPassword) {
									showConfirmDialog(R.string.congrats, R.string.succeeded_init_user_password, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											getMainApp().logout(null);
										}
									});
									// return leaves the listener, so the generic failure message
									// below is never reached.
									return;
								} else {
									showConfirmDialog(R.string.congrats, R.string.succeeded_user_password, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											finish();
										}
									});
									return;
								}
							}

							String m = null;

							// For example, code 0 with a failed status gives the generic text
							// followed by "0". An illegal-parameter code appends the server's
							// error message.
							if (ecode == ErrorCode.ERROR_LOOKING_UP_USER_FAILURE.getCode()) {
								m = "密码未能修改，原因是输入的当前密码有误";
							} else if (ecode == ErrorCode.ERROR_ILLEGAL_PARAMETER.getCode()) {
								m = "修改未能成功，原因是提交数据的格式有误：" + resp.getErrorMessage();
							} else {
								m = "修改未能成功，返回的错误代码是" + ecode;
							}

							showMessage(TextUtils.isEmpty(m) ? "修改未能成功" : m);
						} while (false);

						// Keeps a handled response from also reaching the generic failure message.
						return;
					}

					showMessage("程序故障，修改未能成功，请升级修复程序后再使用");
				}
			});

			// The call runs through the task manager, and the listener closes the progress shown
			// next.
			getTaskManager().execute(call);
			showProgress(R.string.wait, true);
		}
	}
}
