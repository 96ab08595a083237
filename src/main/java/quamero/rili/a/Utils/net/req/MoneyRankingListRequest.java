/*
 * Paging request body for the ranking list, with int page and pagesize.
 */
package quamero.rili.a.Utils.net.req;

public class MoneyRankingListRequest {
    public int page;

    public int pagesize;
}
