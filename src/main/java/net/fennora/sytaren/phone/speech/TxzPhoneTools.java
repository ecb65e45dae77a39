package net.fennora.sytaren.phone.speech;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.speech.inter.IBaseController;

/**
 * Phone tools handed to the TXZ voice engine: the engine asks the phone slaver for contacts,
 * searches numbers by the spoken name and reports the number picked. The TXZ engine is not part
 * of this build, so nothing calls in from the engine side; the listener is kept for it.
 */
public class TxzPhoneTools implements IBaseController {

    /** What the engine needs from the phone slaver. */
    public interface PhoneActionListener {
        List<CustomContact> getAllContacts();

        List<PhoneSpeechItem> searchPhoneNumber(String rawText, String[] altName, String altNumber,
                                                String numberStart, String numberEnd);

        SlaverPhone.SlaverPhoneResult getResult();

        void setAsk(boolean isAsk);

        boolean isAsking();

        void setSelectPhone(String phoneNumber);
    }

    @Nullable
    private PhoneActionListener mActionListener;

    public void setActionListener(@Nullable PhoneActionListener listener) {
        mActionListener = listener;
    }

    @Nullable
    public PhoneActionListener getActionListener() {
        return mActionListener;
    }

    /** Hands the contacts to the engine once they may be read; without the engine nothing is sent. */
    public void initContact() {
    }

    /** A new voice session: the engine's pending question is dropped. */
    public void newSession() {
        if (mActionListener != null) {
            mActionListener.setAsk(false);
        }
    }
}
