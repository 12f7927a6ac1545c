package unnamed;

public interface Producer extends BaseTransformer {
    Object invoke();
}
