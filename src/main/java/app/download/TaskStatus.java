package app.download;

public
enum TaskStatus {
    PENDING, // waiting
    RUNNING, // running
    COMPLETED, // done
    /**
     * IDLE and UNKNOWN come after COMPLETED, so ordinal order is not lifecycle order.
     */
    IDLE, // 空置
    UNKNOWN, // 未知状态
}
