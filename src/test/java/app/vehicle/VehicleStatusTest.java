package app.vehicle;

import static org.junit.Assert.assertEquals;

import app.util.JsonUtils2;
import com.pribenia.megasdk.entity.http.response.response.SummarizedStatusResponse;
import org.junit.Test;

/** The car's state as the vehicle cloud answers it, read as the SDK's requests read their answers. */
public class VehicleStatusTest {
    @Test
    public void aSeatStatusWithAMillisecondSampleTimeIsRead() {
        SummarizedStatusResponse response = JsonUtils2.fromJsonType("{\"result_code\":\"success\",\"data\":{\"seat_status\":"
                + "{\"fl_heating_status\":2,\"sample_time\":1718000000000}}}", SummarizedStatusResponse.class);
        assertEquals(2, response.vehicleStatus.seatStatus.flHeatingStatus);
        assertEquals(1718000000000L, response.vehicleStatus.seatStatus.sampleTime);
    }
}
