// Stand-in ticketing server (see TicketServer): more codes.
package server;

final class Check {
    static void register() {
    }
}
