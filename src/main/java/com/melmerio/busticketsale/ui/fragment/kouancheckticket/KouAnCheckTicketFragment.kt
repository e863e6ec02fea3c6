/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.melmerio.busticketsale.ui.fragment.kouancheckticket

class KouAnCheckTicketFragment {
}
