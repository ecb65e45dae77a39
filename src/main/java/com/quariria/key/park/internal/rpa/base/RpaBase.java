/*
 * Adapts the park-in and park-out callback interfaces onto one set of overridable hook methods,
 * all empty by default. Each callback field is an anonymous inner instance bound to its RpaBase,
 * so every event it receives is forwarded straight to the matching hook on that object. Check
 * results, stops, pauses, resumes and resets from both directions land on the same shared hooks,
 * while results and completions have direction-specific ones. A subclass overrides only the hooks
 * it cares about and hands these fields to whatever raises the events.
 */
package com.quariria.key.park.internal.rpa.base;

import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkInWarning;
import com.quariria.key.park.internal.rpa.parkin.callback.ParkingInCallback;
import com.quariria.key.park.internal.rpa.parkout.callback.ParkingOutCallback;

import java.util.List;

public class RpaBase {

    /**
     * Park-out events; the stop event goes to the shared onParkingStop, so that hook alone cannot
     * tell a park-out stop from a park-in one.
     */
    public ParkingOutCallback parkingOutCallback = new ParkingOutCallback() {
        @Override
        public void onParkOutResult(int code, QuaririaVehicleCommandResponse response) {
            RpaBase.this.onParkingOutResult(code, response);
        }

        @Override
        public void onParkCheckResult(int code) {
            RpaBase.this.onParkingCheckResult(code);
        }

        @Override
        public void onParkOutStop(int code) {
            RpaBase.this.onParkingStop(code);
        }

        @Override
        public void onParkOutComplete() {
            RpaBase.this.onParkingOutComplete();
        }

        @Override
        public void onPause(int code) {
            RpaBase.this.onParkingPause(code);
        }

        @Override
        public void onResume() {
            RpaBase.this.onParkingResume();
        }

        @Override
        public void onParkOutReset() {
            RpaBase.this.onParkingReset();
        }
    };

    /**
     * Park-in events; check result, stop, reset, pause and resume reuse the same hooks as the
     * park-out adapter.
     */
    public ParkingInCallback parkingInCallback = new ParkingInCallback() {

        @Override
        public void onReceiveParkIn(int code) {
            RpaBase.this.onReceiveParkingIn(code);
        }

        @Override
        public void onRevokeParkIn() {
            RpaBase.this.onRevokeParkingIn();
        }

        @Override
        public void onParkCheckResult(int code) {
            RpaBase.this.onParkingCheckResult(code);
        }

        @Override
        public void onParkInStop(int code) {
            RpaBase.this.onParkingStop(code);
        }

        @Override
        public void onParkInComplete() {
            RpaBase.this.onParkingInComplete();
        }

        @Override
        public void onParkInReset() {
            RpaBase.this.onParkingReset();
        }

        @Override
        public void onPause(int code) {
            RpaBase.this.onParkingPause(code);
        }

        @Override
        public void onResume() {
            RpaBase.this.onParkingResume();
        }

        @Override
        public void onParkInCompleteWithWarning(List<QuaririaParkInWarning> list) {
            // Completion with warnings has its own hook and does not also call
            // onParkingInComplete.
            RpaBase.this.onParkingInCompleteWithWarning(list);
        }
    };

    /**
     * The hooks below do nothing unless overridden, so any event a subclass does not handle is
     * silently dropped.
     */
    public void onReceiveParkingIn(int code) {
    }

    public void onRevokeParkingIn() {
    }

    public void onParkingCheckResult(int code) {
    }

    public void onParkingStop(int code) {
    }

    public void onParkingPause(int code) {
    }

    public void onParkingResume() {
    }

    public void onParkingReset() {
    }

    public void onParkingInComplete() {
    }

    public void onParkingOutComplete() {
    }

    public void onParkingInCompleteWithWarning(List<QuaririaParkInWarning> warnList) {
    }

    public void onParkingOutResult(int code, QuaririaVehicleCommandResponse response) {
    }

    public void cancelParking() {

    }
}
