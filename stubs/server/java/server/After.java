// Stand-in ticketing server (see TicketServer): more codes.
package server;

final class After {
    static void register() {
    }
}
