package quamero.rili.a.Utils.net.req;

/**
 * Paging request body with int page and pagesize for withdrawal records.
 */
public class WithdrawalRecorderRequest {
    public int page;

    public int pagesize;
}
