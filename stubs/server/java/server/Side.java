// Stand-in ticketing server (see TicketServer): the JSON side endpoints HttpAddress names.
package server;

import java.util.Map;

final class Side {
    static String schedule(Store st, String path, Map<String, String> p) { return "{}"; }
    static String voiceReport(Store st, String body) { return "{}"; }
    static String mall(Store st, String path, Map<String, String> p) { return "{}"; }
}
