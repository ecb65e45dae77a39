package net.fennora.sytaren.navi.layer.model;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;

/** Text changes of an input field as an Observable; the watcher is removed on dispose. */
public final class EditTextObservable {
    private EditTextObservable() {
    }

    @NonNull
    public static Observable<CharSequence> onTextChange(@NonNull TextView view) {
        return Observable.create(emitter -> {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(s);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            view.addTextChangedListener(watcher);
            emitter.setCancellable(() -> view.removeTextChangedListener(watcher));
        });
    }
}
