// Stand-in ticketing server (see TicketServer): more codes.
package server;

final class Extra {
    static void register() {
    }
}
