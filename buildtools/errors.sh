#!/usr/bin/env bash
# Lists the compiler's errors by file from a Maven log (default: a fresh `mvn -Pwhole compile`).
# Usage: buildtools/errors.sh [maven-log]   -> target/whole-errors.txt (and a summary on stdout)
set -euo pipefail
cd "$(dirname "$0")/.."
log=${1:-}
if [ -z "$log" ]; then
  log=target/whole-compile.log
  mkdir -p target
  mvn -B -Pwhole compile > "$log" 2>&1 || true
fi
grep -E '^\[ERROR\] /.*\.(java|kt):' "$log" \
  | sed -E 's#^\[ERROR\] .*/src-included/##; s#^\[ERROR\] ##' \
  | sort -u > target/whole-errors.txt || true
echo "errors: $(wc -l < target/whole-errors.txt)   files: $(cut -d: -f1 target/whole-errors.txt | sort -u | wc -l)"
cut -d: -f1 target/whole-errors.txt | sort | uniq -c | sort -rn | head -${TOP:-40}
