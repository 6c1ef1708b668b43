/*
 * Requests an in-app review and attaches a ReviewFlowListener, built from context and
 * reviewManager, to the resulting task. With no binder on the client, it builds a task that is
 * already failed, carrying a ReviewException for error -1. Otherwise it posts a PostRunnable to
 * the binder's handler and uses the pending task from a TaskCompletion. Both branches hand the
 * same listener to the task.
 */
package com.garlario.swimwatch.ui.components

import android.content.Context
import android.util.Log
import com.google.android.gms.common.api.Status
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.b_2
import java.util.Locale
import playcore.Logger
import playcore.PostRunnable
import reviewclient.ReviewCallback
import reviewclient.ReviewInfoImpl
import reviewerrors.ErrorCodes
import reviewflow.ReviewFlowListener
import tasks.PlayTask
import tasks.TaskCompletion

suspend fun showReviewScreen(reviewManager: b_2, context: Context) {
    Log.d("ReviewHandler", "Trying to show review screen")
    val client = reviewManager.a
    val packageName = client.packageName
    val logger = ReviewInfoImpl.logger
    logger.info("requestInAppReview (%s)", packageName)
    val task: PlayTask
    if (client.binder == null) {
        // No usable Play Store: the task fails right away with review error -1
        val args = arrayOf<Any>()
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", Logger.format(logger.tag, "Play Store app is either not installed or not the official version", *args))
        }
        val messages = ErrorCodes.messages
        // The detail is empty when the messages map lacks -1. Otherwise it is that message
        // followed by a documentation reference ending in the error's name.
        val detail = if (!messages.containsKey(-1)) ""
        else (messages[-1] as String) +
            " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
            (ErrorCodes.names[-1] as String) + ")"
        val message = String.format(Locale.getDefault(), "Review Error(%d): %s", -1, detail)
        val status = Status(-1, message, null, null)
        val statusCode = status.statusCode
        val statusMessage = status.statusMessage
        val exception = ReviewException("$statusCode: " + (statusMessage ?: ""))
        task = PlayTask()
        // checkNotComplete runs first under the task's lock, then the task is marked complete with
        // the exception. Listeners are flushed only after leaving the lock.
        synchronized(task.lock) {
            task.checkNotComplete()
            task.complete = true
            task.exception = exception
        }
        task.listeners.flush(task)
    } else {
        val completion = TaskCompletion()
        val binder = client.binder
        val callback = ReviewCallback(client, completion, completion)
        val runnable = PostRunnable(binder, completion, completion, callback)
        binder.handler().post(runnable)
        task = completion.task
    }
    task.addOnCompleteListener(ReviewFlowListener(context, reviewManager))
}
