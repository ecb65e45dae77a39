/*
 * Demo screen whose buttons each make one call on the shared EngineClient or RomServiceClient
 * singleton, so engine and ROM-service messaging can be exercised by hand. onCreate gives this
 * activity to both singletons as their context before wiring any button, and the start buttons
 * bind the sample engine service or start the sample ROM service by class. One engine message
 * listener is built per onCreate and shared by the register and unregister buttons, so removal
 * passes the very object that was added.
 */
package com.galtator.exsocket.sample;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.galtator.exsocket.ResultParcel;
import com.galtator.exsocket.engine.EngineConnector;
import com.galtator.exsocket.rom.RomServiceClient;
import com.galtator.exsocket.sample.engine.EngineClient;
import com.galtator.exsocket.sample.engine.SampleEnginService;
import com.galtator.exsocket.sample.rom.SampleRomService;
import com.galtator.exsocket.utils.DebugLog;
import com.galtator.sdk.R;

import java.util.List;

public class ExMain extends Activity {
    public static final String ROM_TAG = "EXVMOSROM";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engine_rom_ex);
        // The context is set before any click listener is attached, so every EngineClient call
        // made from a button runs after this.
        EngineClient.getInstance().setContext(this);
        findViewById(R.id.engin_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service is passed as a class, not an instance, so EngineClient decides how
                // it is bound.
                EngineClient.getInstance().bindEngineService(SampleEnginService.class);
            }
        });

        findViewById(R.id.engin_unsol_none).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //unsolNoneAck
                EngineClient.getInstance().reportAbort(1);
            }
        });

        findViewById(R.id.engin_unsol_ack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //unsolAckOnly
                EngineClient.getInstance().reportCancel(1);
            }
        });
        findViewById(R.id.engin_read_pkg_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //getting pkg list
                EngineClient.getInstance().sendIntCommand(1, 1, -1);
            }
        });
        // Declared final so the anonymous click handlers can capture it; register and remove both
        // receive this same reference, and a new object built inside the remove handler would be a
        // different instance from the one added.
        final EngineConnector.OnEngineMessageListener onEngineMessageListener = new EngineConnector.OnEngineMessageListener() {
            @Override
            public void onMessage(int item, int action, int code, List arguments) {
                // Only logs the current thread name, showing which thread delivers engine
                // messages; item, action, code and arguments are not read.
                DebugLog.d("exvmoseng", "OnEngineMessageListener captures the result----exmain-------." + Thread.currentThread().getName());
            }

            @Override
            public void onResult(ResultParcel data) {

            }
        };
        findViewById(R.id.engin_register_listener).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registers under key 1, the same key the remove button uses, so the pair acts on
                // one listener entry.
                EngineClient.getInstance().addMessageListener(1, onEngineMessageListener);
            }
        });
        findViewById(R.id.engin_unregister_listener).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //remove OnEngine
                EngineClient.getInstance().removeMessageListener(1, onEngineMessageListener);
            }
        });
        findViewById(R.id.engin_xpand_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EngineClient.getInstance().reportSuccess(1);
            }
        });
        findViewById(R.id.engin_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a fixed on-device file path, null for the extra parameters and -1 as the
                // last argument.
                EngineClient.getInstance().requestWithParams(1, "/data/local/tmp/yyb.apk", null, -1);
            }
        });
        findViewById(R.id.engin_query_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three query buttons differ only in the value sent under key 1: 100, 200 or
                // 300.
                EngineClient.getInstance().sendIntValue(1, 100);
            }
        });
        findViewById(R.id.engin_query_media).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EngineClient.getInstance().sendIntValue(1, 200);
            }
        });
        findViewById(R.id.engin_query_apk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EngineClient.getInstance().sendIntValue(1, 300);
            }
        });
        findViewById(R.id.engin_query_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EngineClient.getInstance().sendConfig(1, "chane");
            }
        });
        findViewById(R.id.engin_set_prop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends 1, then a key=value property string, then 0 as the final argument.
                EngineClient.getInstance().sendTimedRequest(1, 1, "pertistent.system.ex=true", 0);
            }
        });
        findViewById(R.id.engin_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the literal text file_path, not a real path.
                EngineClient.getInstance().sendText(1, "file_path");
            }
        });
        findViewById(R.id.engin_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a package-style string with -1 as its value.
                EngineClient.getInstance().sendTaggedValue(1, "com.galtator.teset", -1);
            }
        });


        // The ROM client gets the same activity as its context, set once here just as the engine
        // client's is.
        RomServiceClient.getInstance().setContext(this);
        findViewById(R.id.rom_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RomServiceClient.getInstance().startService(SampleRomService.class);
            }
        });
        findViewById(R.id.rom_ack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // None of the ROM buttons take a key; apart from the fixed text start, all they
                // send is chosen inside RomServiceClient.
                RomServiceClient.getInstance().sendPing();
            }
        });
        findViewById(R.id.rom_install_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RomServiceClient.getInstance().sendText("start");
            }
        });
        findViewById(R.id.rom_heart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RomServiceClient.getInstance().sendStop();
            }
        });
        findViewById(R.id.rom_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RomServiceClient.getInstance().requestFile();
            }
        });
        findViewById(R.id.rom_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RomServiceClient.getInstance().requestFileInfo();
            }
        });


    }
}
