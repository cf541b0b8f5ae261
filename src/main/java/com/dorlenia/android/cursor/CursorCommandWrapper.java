/*
 * Tracks paging state for a task that loads a list one page at a time. After each successful
 * response, setCommandResult works out the next page start from the returned page and writes it
 * back into the task, so the next execute fetches the following page. reset rewinds the task to
 * page 0, and listener registration and execution go straight to the wrapped task.
 */
package com.dorlenia.android.cursor;

import com.zenrobex.android.common.task.Task;
import com.zenrobex.android.common.task.TaskListener;
import com.zenrobex.android.common.task.TaskManager;
import com.dorlenia.android.webservice.calls.base.IndexedResponseLoader;
import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.parameters.base.PagedAuthenticatedResponseParametersBase;

import junit.framework.Assert;

public class CursorCommandWrapper
{
	private Task command;

	private boolean exhausted;

	private boolean nextRequested;

	private ResponseHolder result;

	public CursorCommandWrapper(Task command)
	{
		this.command = command;
	}

	// Returns -1 when the last page was not full, i.e. there is nothing more to load
	private int computeNextPage(PagedAuthenticatedResponseParametersBase commandResult)
	{
		int next = -1;
		if (commandResult != null && commandResult.getItems() != null && commandResult.getItems().size() >= commandResult.getPageSize())
		{
			next = commandResult.getPageStart() + 1;
		}
		return next;
	}

	/**
	 * Only an IndexedResponseLoader task can be repositioned; for any other task the JUnit
	 * assertion throws AssertionFailedError.
	 */
	private void applyCursor(int cursor)
	{
		if (command instanceof IndexedResponseLoader)
		{
			((IndexedResponseLoader)command).setPageStart(cursor);
		}
		else
		{
			Assert.assertTrue("next cursor not set, command is " + command, false);
		}
	}

	public ResponseHolder getResult()
	{
		return result;
	}

	public void execute(TaskManager taskManager)
	{
		taskManager.execute(command);
	}

	public void setListener(TaskListener resultListener)
	{
		command.addListener(resultListener);
	}

	public void setCommandResult(ResponseHolder commandResult)
	{
		result = commandResult;
		// -2 is kept only for a response that is not paged, and then the assertion below throws
		// before the flags change.
		int cursor = -2;
		if (result.getResponse() instanceof PagedAuthenticatedResponseParametersBase)
		{
			cursor = computeNextPage((PagedAuthenticatedResponseParametersBase)result.getResponse());
		}
		else
		{
			Assert.assertTrue("commandResult not handled at CursorCommandWrapper.setCommandResult(): " + commandResult, false);
		}
		// Any negative cursor marks the wrapper exhausted, and that negative value is still
		// written into the task.
		exhausted = cursor < 0;
		applyCursor(cursor);
	}

	public Boolean hasMore()
	{
		return !exhausted;
	}

	/**
	 * Clearing exhausted makes hasMore true again, and page 0 is set so the next execute starts
	 * from the first page.
	 */
	public void reset()
	{
		result = null;
		nextRequested = false;
		exhausted = false;
		applyCursor(0);
	}

	public void requestNext()
	{
		nextRequested = true;
	}

	public boolean isNextRequested()
	{
		return nextRequested;
	}

	public Task getCommand()
	{
		return command;
	}

}
