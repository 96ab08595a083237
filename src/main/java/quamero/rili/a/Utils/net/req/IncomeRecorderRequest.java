/*
 * Paging request body with int page and pagesize, the same shape as CommonPageRequest.
 */
package quamero.rili.a.Utils.net.req;

public class IncomeRecorderRequest {
    public int page;

    public int pagesize;
}
