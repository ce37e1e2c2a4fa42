// Stand-in for Fabric API's Transaction: closing it without a commit aborts it; the close
// callbacks run last registered first.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    private final List<CloseCallback> callbacks = new ArrayList<>();
    private boolean open = true;

    private Transaction() {
    }

    public static Transaction openOuter() {
        // Unlike Fabric, doesn't throw when an outer transaction is open.
        return new Transaction();
    }

    @Override
    public void addCloseCallback(CloseCallback callback) {
        callbacks.add(callback);
    }

    public void commit() {
        close(Result.COMMITTED);
    }

    @Override
    public void close() {
        close(Result.ABORTED);
    }

    private void close(Result result) {
        if (!open) return;
        open = false;
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            callbacks.get(i).onClose(this, result);
        }
    }
}
