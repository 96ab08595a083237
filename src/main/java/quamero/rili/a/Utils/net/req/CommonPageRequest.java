/*
 * Paging request body; page and pagesize are ints that default to zero.
 */
package quamero.rili.a.Utils.net.req;

public class CommonPageRequest {
    public int page;

    public int pagesize;
}
