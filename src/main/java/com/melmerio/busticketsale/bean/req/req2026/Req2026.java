/*
 * Holds a departure date and a TicketSeatJson string, both stored and returned exactly as given.
 */
package com.melmerio.busticketsale.bean.req.req2026;

import com.melmerio.busticketsale.bean.Bean;

public class Req2026 extends Bean {
    private String DepartDate;
    /**
     * The JSON text is kept raw, so no parsing or validation of its structure happens in this
     * class.
     */
    private String TicketSeatJson;

    public String getDepartDate() {
        return DepartDate;
    }

    public void setDepartDate(String departDate) {
        DepartDate = departDate;
    }

    public String getTicketSeatJson() {
        return TicketSeatJson;
    }

    public void setTicketSeatJson(String ticketSeatJson) {
        TicketSeatJson = ticketSeatJson;
    }
}
