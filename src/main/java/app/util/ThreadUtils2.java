/*
 * Runs a task on an RxJava scheduler. A one-item Observable carries the task and observeOn moves
 * the emission, so run executes on the IO pool or on the Android main thread.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ThreadUtils2 {

	public interface ThreadTask {
		void run();
	}

	public interface UiTask {
		void  run();
	}

	public static void runOnIoThread(final ThreadTask task) {
		// The subscription is not kept and no error handler is given, so an exception from run
		// goes to RxJava's global error handler.
		Observable.just(task).observeOn(Schedulers.io()).subscribe((Consumer<ThreadTask>) threadTask -> task.run());
	}

	public static void runOnMainThread(UiTask uiTask) {
		Observable.just(uiTask).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer< UiTask>() {
			@Override
			public void accept(UiTask task) throws Exception {
				task.run();
			}
		});
	}
}
